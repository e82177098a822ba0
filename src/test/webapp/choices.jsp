<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:radio name="r1" value="radio1" onclick="alert('x')"/>
<% request.setAttribute("progid", "labels"); %>
<fs:radio name="choice" value="c"/>
<fs:radio name="r2" value="plain"/>
<fs:radiogroup name="sex" styleclass="grp" style="color:red" readonly="true"><data value="M" display="ชาย"/><data value="F"/></fs:radiogroup>
<fs:hour name="h" current="true"> </fs:hour>
<fs:year name="y" locale="TH" min="1" max="1">2567</fs:year>
<fs:fnmap>"f1","HELP"; "f5","REFRESH"</fs:fnmap>
<fs:importJS>Grid, Calendar</fs:importJS>
<fs:text name="p1" picture="X(2)9(8)">a</fs:text>
<fs:text name="p2" picture="9(3)X(2)">b</fs:text>
