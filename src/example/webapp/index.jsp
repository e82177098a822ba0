<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<% request.setAttribute("progid", "example"); request.setAttribute("default_language", "TH"); %>
<html>
<head><title>Form control example</title></head>
<fs:ctrlbody>
<fs:ctrlform name="order" action="index.jsp" method="post">
	<fs:label name="customer_label" tagid="customer_label" required="true">Customer</fs:label>
	<fs:text name="customer" picture="X(20)">Somchai</fs:text>
	<fs:money name="amount">1250.50</fs:money>
	<fs:date name="orderdate">2026-12-12</fs:date>
	<fs:select name="gender" section="gender">F</fs:select>
	<fs:hidden name="mode" value="edit"/>
</fs:ctrlform>
</fs:ctrlbody>
</html>
