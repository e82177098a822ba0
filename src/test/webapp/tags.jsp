<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://tagvendor.example/RD/taglibs/formcontrol" prefix="fs" %>
<fs:calendar name="cal" maxlength="8">2026-12-12</fs:calendar>
<fs:date name="dt" maxlength="8">2026-12-12</fs:date>
<fs:colorbutton name="cb" caption="Go"/>
<fs:select name="sex" section="gender" showing="both" delimiter="-">F</fs:select>
<fs:day name="d" tagstyle="color:red">5</fs:day>
<fs:hour name="h" empty="false">7</fs:hour>
<fs:minute name="mi" showing="key">30</fs:minute>
<fs:second name="s" delimiter=":">15</fs:second>
<fs:year name="y" locale="EN">2020</fs:year>
<fs:span name="sp" tagid="sp1" pid="labels">Span text</fs:span>
<fs:div name="dv" tagid="dv1">Div text</fs:div>
<fs:label name="lb" tagid="title" pid="labels" completed="true" tagstyle="color:blue">Fallback</fs:label>
<fs:tlabel name="tl" value="v"><x body="from root"/></fs:tlabel>
<fs:texts name="tx">hello</fs:texts>
<fs:time name="tm">10:20:30</fs:time>
<fs:input name="in" type="text">abc</fs:input>
<fs:password name="pw">secret</fs:password>
<fs:body>inside body</fs:body>
<fs:if predicate="<%= true %>">shown if</fs:if><fs:if predicate="<%= false %>">hidden if</fs:if>
<fs:ctrlform name="f" action="a.jsp" enctype="multipart/form-data" target="_top" submit="check()">form body</fs:ctrlform>
<fs:int name="i" tagstyle="color:green">42</fs:int>
<fs:checkbox name="c" value="Y" pid="labels" tagstyle="color:red">Y</fs:checkbox>
<fs:radio name="r" value="A" pid="labels" tagstyle="color:red">A</fs:radio>
<fs:textarea name="ta" tagstyle="width:9em">note</fs:textarea>
<fs:day name="d0" current="true"/><fs:year name="y0" locale="EN" current="true" min="1" max="1"/>
<fs:hour name="h0"/><fs:minute name="m0"/><fs:second name="s0"/><fs:select name="g0" section="gender"/>
<fs:label name="l0" tagid="title" pid="labels"/><fs:div name="v0" tagid="title" pid="labels"/>
