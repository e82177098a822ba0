/*
 * Maps a tag name to a new tag object, collects the static JavaScript of three tag classes, and
 * concatenates the descriptor output of the control classes. createTagLib compares names
 * case-insensitively and returns null for an unknown name; getScript and getTag are static and
 * append in a fixed order.
 */
package com.fs.taglibs.product;

import com.fs.taglibs.ctrl.Calendar;
import com.fs.taglibs.ctrl.CheckBox;
import com.fs.taglibs.ctrl.ColorButton;
import com.fs.taglibs.ctrl.CustomLookup;
import com.fs.taglibs.ctrl.DataGrid;
import com.fs.taglibs.ctrl.Day;
import com.fs.taglibs.ctrl.FieldSet;
import com.fs.taglibs.ctrl.Hidden;
import com.fs.taglibs.ctrl.Hour;
import com.fs.taglibs.ctrl.Href;
import com.fs.taglibs.ctrl.Input;
import com.fs.taglibs.ctrl.Int;
import com.fs.taglibs.ctrl.Layer;
import com.fs.taglibs.ctrl.Minute;
import com.fs.taglibs.ctrl.Money;
import com.fs.taglibs.ctrl.Password;
import com.fs.taglibs.ctrl.PickDate;
import com.fs.taglibs.ctrl.Radio;
import com.fs.taglibs.ctrl.RadioGroup;
import com.fs.taglibs.ctrl.ScriptGener;
import com.fs.taglibs.ctrl.Second;
import com.fs.taglibs.ctrl.Select;
import com.fs.taglibs.ctrl.Span;
import com.fs.taglibs.ctrl.TLabel;
import com.fs.taglibs.ctrl.Text;
import com.fs.taglibs.ctrl.TextArea;
import com.fs.taglibs.ctrl.Texts;
import com.fs.taglibs.ctrl.Time;
import com.fs.taglibs.ctrl.Year;
import com.fs.taglibs.product.grid.FwDataGrid;

/**
 * Factory class for creating tags.
 *
 */
public class FwGenTagLibFactory extends FwTagLibFactory {

	/**
	 * Every check runs even after a match, but the names are distinct, so at most one branch
	 * assigns; FWDATE and fwdate both yield an FwDate. Each call returns a fresh instance, so
	 * callers do not share tag state.
	 */
	public FwTagLib createTagLib(String tagname) {

		FwTagLib result = null;

		if ("FwMoney".equalsIgnoreCase(tagname)) {
			result = new FwMoney();
		}

		if ("FwCustomLookup".equalsIgnoreCase(tagname)) {
			result = new FwCustomLookup();
		}

		if ("FwCustomInput".equalsIgnoreCase(tagname)) {
			result = new FwCustomInput();
		}

		if ("FwLink".equalsIgnoreCase(tagname)) {
			result = new FwLink();
		}

		if ("FwTextArea".equalsIgnoreCase(tagname)) {
			result = new FwTextArea();
		}

		if ("FwDate".equalsIgnoreCase(tagname)) {
			result = new FwDate();
		}

		if ("FwInt".equalsIgnoreCase(tagname)) {
			result = new FwInt();
		}

		if ("FwDataGrid".equalsIgnoreCase(tagname)) {
			result = new FwDataGrid();
		}

		if ("FwFieldSet".equalsIgnoreCase(tagname)) {
			result = new FwFieldSet();
		}

		if ("FwRadioGroup".equalsIgnoreCase(tagname)) {
			result = new FwRadioGroup();
		}
		
		if ("FwLookup".equalsIgnoreCase(tagname)) {
			result = new FwLookup();
		}

		if ("FwTexts".equalsIgnoreCase(tagname)) {
			result = new FwTexts();
		}

		// Null signals an unrecognised name, and callers must check for it before use.
		return result;
	}

	/**
	 * Appends into the caller's buffer in the order money, custom lookup, custom input;
	 * FwCustomLookup.getScript adds nothing.
	 */
	public static void getScript(StringBuffer outstr) {

		// Money
		FwMoney.getScript(outstr);

		// CustomLookup JavaScript
		FwCustomLookup.getScript(outstr);

		// custom input JavaScript
		FwCustomInput.getScript(outstr);

	}

	/**
	 * Builds a new buffer on each call from the getTag output of all 29 imported control classes,
	 * with no separator between blocks; the order of these lines is the order of the combined
	 * text.
	 */
	public static StringBuffer getTag() {
		StringBuffer outbuf = new StringBuffer();

		outbuf.append(CustomLookup.getTag().toString());
		outbuf.append(Hidden.getTag().toString());

		outbuf.append(Href.getTag().toString());

		outbuf.append(Int.getTag().toString());
		outbuf.append(Money.getTag().toString());
		outbuf.append(PickDate.getTag().toString());

		outbuf.append(Text.getTag().toString());
		outbuf.append(TextArea.getTag().toString());

		outbuf.append(DataGrid.getTag().toString());

		outbuf.append(CheckBox.getTag().toString());

		outbuf.append(FieldSet.getTag().toString());

		outbuf.append(RadioGroup.getTag().toString());

		outbuf.append(Password.getTag().toString());
		
		outbuf.append(Radio.getTag().toString());
		
		outbuf.append(ScriptGener.getTag().toString());

		outbuf.append(Calendar.getTag().toString());
		outbuf.append(ColorButton.getTag().toString());
		outbuf.append(Day.getTag().toString());
		outbuf.append(Hour.getTag().toString());
		outbuf.append(Minute.getTag().toString());
		outbuf.append(Second.getTag().toString());
		outbuf.append(Year.getTag().toString());
		outbuf.append(Select.getTag().toString());
		outbuf.append(Span.getTag().toString());
		outbuf.append(TLabel.getTag().toString());
		outbuf.append(Texts.getTag().toString());
		outbuf.append(Layer.getTag().toString());
		outbuf.append(Time.getTag().toString());
		outbuf.append(Input.getTag().toString());

		return outbuf;
	}

}
