<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:param name="a" value="1"/>
