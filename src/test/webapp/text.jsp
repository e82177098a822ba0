<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:text name="customer" picture="X(5)">Somchai</fs:text>
<fs:hidden name="mode" value="edit"/>
