<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:redirect page="target.jsp"><fs:param name="a" value="1 2"/><fs:param name="b" value="x&y"/></fs:redirect>
never shown
