<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:button name="b" value="OK"/>[after button]
<fs:ncbutton name="nb" value="OK"/>[after ncbutton]
<fs:href name="h" value="Open"></fs:href>
<fs:body>inside body</fs:body>
<fs:textarea name="ta" bodystyle="color: red;">first line
second line</fs:textarea>
<fs:texts name="tx">first line
second line</fs:texts>
<fs:brokerno name="bn" lwidth="600" lheight="400"/>
<fs:brokerno name="bf" lwidth="600" lheight="400" function="myLookup"/>
