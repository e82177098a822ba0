<%@ page contentType="text/html; charset=UTF-8" import="com.fs.taglibs.product.grid.*,java.util.*" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<%
List rows = new ArrayList();
for (int i = 1; i <= 25; i++) {
	FwCell code = new FwCell();
	code.setValue(i < 10 ? "C0" + i : "C" + i);
	FwCell amount = new FwCell();
	amount.setValue(new Integer((26 - i) * 10));
	FwRow row = new FwRow();
	row.setCells(new FwCell[] { code, amount });
	rows.add(row);
}
request.setAttribute("rows", rows);
request.setAttribute("none", new ArrayList());
%>
<fs:datagrid name="orders" items="rows" var="r" requestPath="grid.jsp"><tr><th>Code</th><th>Amount</th></tr></fs:datagrid>
<fs:datagrid name="empty" items="none" var="e"><tr><th>Nothing</th></tr></fs:datagrid>
