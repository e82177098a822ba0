/*
 * Loads label XML files into a static cache shared by all instances, keyed by file name and then
 * by language, and looks labels up with fallbacks. An instance only names a file, a language and
 * an optional directory. load finds a stream through getInputStream and parses it with
 * load(InputStream) and initConfig, and reload stores the result under the composed file name.
 * Values are cached in native encoding and turned back into Unicode on each read, with converters
 * controlled by TaglibConfig variables.
 */
package com.fs.utils;

import com.fs.bean.misc.Trace;
import com.fs.bean.util.JSONUtility;
import com.fs.bean.util.UnicodeUtility;
import com.fs.dom.DOMReader;
import com.fs.taglibs.product.FwCustomInput;
import com.fs.taglibs.product.FwTagLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LabelConfig implements Serializable{
  private static final String DEFAULT_LABEL_FILE = "default_label.xml";
  private static final String LF = System.getProperty("line.separator");

  // key->XML file name, value->(key->language, value->labelHat)
  // LabelHat
  //  key -> label tag name
  //  value -> label description
  private static Hashtable fhat = new Hashtable();
  /**
   * Extra directory searched after the plain file name and the LABEL_PATH variable.
   */
  private String pathName = null;
  /**
   * Always stored after composeFileName, so it doubles as the cache key, e.g. orders becomes
   * orders.xml.
   */
  private String fileName = null;
  private boolean unicodeFlag = false;
  /**
   * With the default true, initConfig stores every value through unicodeToNative; the unicodeFlag
   * branch is reached only when this is false.
   */
  private boolean nativeFlag  = true;

  private String language = null;

  public LabelConfig(){}
  public LabelConfig(String filename){
    setFileName(filename);
  }
  public LabelConfig(String filename,String language){
    setFileName(filename);
    setLanguage(language);
  }

  /**
   * Returns the language map cached under the exact key given, or null when that file has not been
   * loaded; the name does not pass through composeFileName here.
   */
  public static Hashtable getConfig(String fileName){
    if(fileName == null)
      return null;

    return (Hashtable)fhat.get(fileName);
  }

  public static Hashtable getConfig(String fileName,String language){
    if(fileName == null)
      return null;

    if(language == null)
      return null;

    Hashtable fileHat = (Hashtable)fhat.get(fileName);
    if(fileHat != null)
      return (Hashtable)fileHat.get(language);
    return null;
  }

  public static LabelConfig getDefaultLabelConfig(){
    return getInstance(DEFAULT_LABEL_FILE);
  }

  /**
   * Each call builds a new instance, but load reads the file only when the cache has no entry for
   * it, so later instances reuse the first parse.
   */
  public static LabelConfig getInstance(String filename){
    LabelConfig config = new LabelConfig(filename);
    config.load();
    return config;
  }

  public static LabelConfig getInstance(String filename,String language){
    LabelConfig config = new LabelConfig(filename,language);
    config.load();
    return config;
  }

  /**
   * Lookup order is the requested language table of the given file, then its EN table, then the
   * default label file. A key missing from a found table returns null without trying the default
   * file. The file name must match the cache key including its extension. Example: key title,
   * language TH, orders.xml not loaded, so the default_label.xml TH table answers.
   */
  public static String getLabel(String key,String language,String fileName){
    if(key == null){
      return null;
    }
    if(language == null || language.trim().equals("")){
      language = "EN";
    }

    if(fileName != null){
      Hashtable fileHat = (Hashtable)fhat.get(fileName);
      if(fileHat != null){
        Hashtable langHat = (Hashtable)fileHat.get(language);
        if(langHat == null)
          langHat = (Hashtable)fileHat.get("EN");
        if(langHat != null){
          String result = (String)langHat.get(key);
          if(result != null)
            result = nativeToUnicode(result);
          return result;
        }
      }
    }
    // A null or uncached file name also lands here; the check stops the default file from
    // recursing into itself, since its own lookup passes default_label.xml back in.
    if(!DEFAULT_LABEL_FILE.equalsIgnoreCase(fileName)){
      return getDefaultLabelConfig().getLabel(key,language);
    }
    return null;
  }

  /**
   * Uses the _label suffix, so a field amount counts as listed when the list holds amount or
   * amount_label.
   */
  public static boolean hasRequired(String fieldName,String ... fieldLists){
    return hasRequired(fieldName,"_label",fieldLists);
  }

  /**
   * Exact names are matched across the whole list before suffixed ones; null or empty entries are
   * skipped and a null list gives false.
   */
  public static boolean hasRequired(String fieldName,String suffix,String ... fieldLists){
    if(fieldLists != null){
      for(String f:fieldLists){
        if(f != null && f.length() > 0){
          if(f.equals(fieldName))
            return true;
        }
      }
      for(String f:fieldLists){
        if(f != null && f.length() > 0){
          if(f.equals(fieldName+suffix))
            return true;
        }
      }
      return false;
    }else
      return false;
  }

  /**
   * Arguments in order are label file, optional language, optional label id and optional
   * directory; the file is loaded through the normal search before printing.
   */
  public static void main(String[] args){
    try{
      if(args.length > 0){
        String lang = null;
        String id = null;
        String path = null;
        if(args.length > 1)
          lang = args[1];
        if(args.length > 2)
          id = args[2];
        if(args.length > 3)
          path = args[3];
        String filename = args[0];
        LabelConfig lb = new LabelConfig(filename);
        if(path != null)
          lb.setPathName(path);
        lb.load();
        if(id != null)
          System.out.println(id+"="+lb.getLabel(id,lang));

        System.out.println(lb.toXML(lang));
        System.out.println(lb.toJSON(lang));
      }else
        System.out.println("USAGE : "+LabelConfig.class+" xml-label-file [language] [label-id]");
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Setting LABEL_NATIVE_TO_UNICODE to false turns conversion off. Otherwise culture TH or any
   * unrecognised value uses the MS874 converter and VN uses UTF-8 decoding, with TH assumed when
   * CULTURE_LANGUAGE is unset.
   */
  public static String nativeToUnicode(String str){
    Object n2u = TaglibConfig.getVariable("LABEL_NATIVE_TO_UNICODE");

    if(n2u != null && n2u.toString().equalsIgnoreCase("false")){
      return str;
    }
    String culture = (String)TaglibConfig.getVariable("CULTURE_LANGUAGE","TH");

    if(culture != null){
      if(culture.equalsIgnoreCase("TH"))
        return FwTagLib.MS874ToUnicode(str);
      else if(culture.equalsIgnoreCase("VN"))
        return UnicodeUtility.decodeUTF8(str);
    }
    return FwTagLib.MS874ToUnicode(str);
  }

  /**
   * Inverse of nativeToUnicode with the same culture rules, switched off by setting
   * LABEL_UNICODE_TO_NATIVE to false.
   */
  public static String unicodeToNative(String str){
    Object u2n = TaglibConfig.getVariable("LABEL_UNICODE_TO_NATIVE");

    if(u2n != null && u2n.toString().equalsIgnoreCase("false")){
      return str;
    }
    String culture = (String)TaglibConfig.getVariable("CULTURE_LANGUAGE","TH");

    if(culture != null){
      if(culture.equalsIgnoreCase("TH"))
        return FwTagLib.UnicodeToMS874(str);
      else if(culture.equalsIgnoreCase("VN"))
        return UnicodeUtility.encodeUTF8(str);
    }
    return FwTagLib.UnicodeToMS874(str);
  }

  /**
   * Appends .xml when the name has no dot or starts with one: orders becomes orders.xml, .labels
   * becomes .labels.xml, orders.th stays as is.
   */
  private String composeFileName(String filename){
    if(filename != null && filename.indexOf(".") <= 0){
      filename += ".xml";
    }
    return filename;
  }

  /**
   * Search order is a stream from the URL, then the file name as a path, then under LABEL_PATH,
   * then under pathName; a file found on disk replaces the URL stream and closes it. Classpath
   * lookups run only while nothing is open: name, /name, META-INF/name, /META-INF/name, then a
   * folder named after the part before the first dot, e.g. META-INF/orders/orders.xml. Returns
   * null when nothing matches.
   */
  private InputStream getInputStream(URL url){
    InputStream is = null;
    if(url != null){
      try{
        is = url.openStream();
        System.out.println("loading "+url);
      }catch(Exception ex){}
    }
    // Without a file name only the URL stream can be returned.
    if(getFileName() == null)
      return is;

    ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
    String filename = getFileName();

    try{
      File f = new File(filename);
      if(f.exists() && !f.isDirectory()){
        if(is != null) is.close();
        return new FileInputStream(f);
      }
    }catch(Exception ex){}
    String dir = (String)TaglibConfig.getVariable("LABEL_PATH");
    if(dir != null && dir.trim().length() > 0){
      // Adds the separator so that conf and orders.xml join as conf/orders.xml where the separator
      // is a slash.
      if(dir.charAt(dir.length()-1) != File.separatorChar){
        dir += File.separator;
      }
      String fullfilename = dir+getFileName();
      try{
        File f = new File(fullfilename);
        if(f.exists() && !f.isDirectory()){
          if(is != null) is.close();
          return new FileInputStream(f);
        }
      }catch(Exception ex){}
    }
    dir = getPathName();
    if(dir != null && dir.trim().length() > 0){
      if(dir.charAt(dir.length()-1) != File.separatorChar){
        dir += File.separator;
      }
      String fullfilename = dir+getFileName();

      try{
        File f = new File(fullfilename);
        if(f.exists() && !f.isDirectory()){
          if(is != null) is.close();
          return new FileInputStream(f);
        }
      }catch(Exception ex){}
    }
    if(is == null){
        try{
           is = classLoader.getResourceAsStream(filename);
        }catch(Exception ex){}
    }

    if(is == null){
        try{
           is = classLoader.getResourceAsStream("/"+filename);
        }catch(Exception ex){}
    }

    if(is == null){
        try{
           is = classLoader.getResourceAsStream("META-INF/"+filename);
        }catch(Exception ex){}
    }

    if(is == null){
        try{
           is = classLoader.getResourceAsStream("/META-INF/"+filename);
        }catch(Exception ex){}
    }
    // fill-in another possibilities
    if(is == null){
        String foldername = filename;
        int idx = foldername.indexOf(".");
        if(idx > 0)
            foldername = foldername.substring(0,idx);
        try{
           is = classLoader.getResourceAsStream("META-INF/"+foldername+"/"+filename);
        }catch(Exception ex){}
        if(is == null){
            try{
               is = classLoader.getResourceAsStream("/META-INF/"+foldername+"/"+filename);
            }catch(Exception ex){}
        }
    }
    return is;
  }

  /**
   * Builds one table per language from the element children of root, keyed by element name,
   * holding the value of the first child node, or empty text when there is none. The table is
   * registered first, so a second config for the same language replaces the earlier one, and a
   * repeated element name keeps its last value.
   */
  protected void initConfig(Element root,String language,Hashtable langHat){
    NodeList children = root.getChildNodes();
    Hashtable hat = new Hashtable();
    langHat.put(language,hat);
    for(int i=0;i < children.getLength();i++){
      Node child = children.item(i);
      if(child.getNodeType() == Node.ELEMENT_NODE){
          String value = null;
          if(child.getFirstChild() != null)
            value = child.getFirstChild().getNodeValue();
          if(value == null)
              value = "";
          if(nativeFlag)
            value = unicodeToNative(value);
          else if(unicodeFlag)
            value = nativeToUnicode(value);
          hat.put(child.getNodeName(),value);
      }
    }
  }

  /**
   * Returns null only for a null stream. Each top-level config element adds one language, EN when
   * its language attribute is empty; if there are none, the root's own children are read as EN
   * labels.
   */
  protected Hashtable load(InputStream is) throws Exception
  {
    if(is == null){
      return null;
    }
    boolean found =  false;
    Hashtable result = new Hashtable();
    DOMReader dom = new DOMReader();
    Document doc = dom.parseXML(is);
    Element root = doc.getDocumentElement();
    NodeList children = root.getChildNodes();
    for(int i=0;i < children.getLength();i++){
        Node child = children.item(i);
        if(child.getNodeType() == Node.ELEMENT_NODE){
            if(child.getNodeName().equals("config")){
              found = true;
              String language = ((Element)child).getAttribute("language");
              // a missing attribute comes back as an empty string
              if(language == null || language.length() == 0)
                language = "EN";
              initConfig((Element)child,language,result);
            }
        }
    }
    if(!found)
      initConfig(root,"EN",result);
    return result;
  }

  public Hashtable getConfig()
  {
    return getConfig(getFileName());
  }

  public String getFileName()
  {
    return fileName;
  }

  public String getLabel(String key)
  {
    return getLabel(key, getLanguage());
  }

  public String getLabel(String key,String language){
    return getLabel(key,language,getFileName());
  }

  public String getLanguage()
  {
    return language;
  }

  public String getPathName()
  {
    return pathName;
  }

  /**
   * Reads only if the file is not yet cached; reload forces a fresh read.
   */
  public void load()
  {
    reload(getInputStream(null),false);
  }

  public void load(URL url)
  {
    reload(getInputStream(url),false);
  }

  public void load(String filename)
  {
    setFileName(filename);
    load();
  }

  public void load(String filename,String language)
  {
    setFileName(filename);
    setLanguage(language);
    load();
  }

  /**
   * Works apart from the cache and returns the file text with each line ended by a newline, using
   * the platform default charset when encoding is null. A missing file gives an empty string, and
   * a read error is printed and returns what was read so far.
   */
  public String loadFromFile(String filename,String encoding){
    StringBuffer result = new StringBuffer();
    try{
      File f = new File(filename);
      if(f.exists()){
        BufferedReader br = null;
        if(encoding == null){
          br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
        }else{
          br = new BufferedReader(new InputStreamReader(new FileInputStream(f),encoding));
        }
        String line = br.readLine();
        while(line != null){
           result.append(line);
           result.append("\n");
           line = br.readLine();
        }
        br.close();
      }
    }catch(Exception ex){
      ex.printStackTrace();
    }
    return result.toString();
  }

  public void reload()
  {
    reload(getInputStream(null),true);
  }

  public void reload(InputStream is)
  {
    reload(is,true);
  }

  /**
   * A parse failure is only logged, and the existing cache entry is left in place. The stream is
   * closed in any case.
   */
  public void reload(InputStream is,boolean forceReload)
  {
    if(is == null)
      return;
    try{
      if(getFileName() == null)
        return;
      // Unforced loads keep an existing cache entry; the stream is still closed in finally.
      if(!forceReload && fhat.get(getFileName()) != null)
        return;
      Hashtable hat = load(is);
      fhat.remove(getFileName());
      fhat.put(getFileName(),hat);
    }catch(Exception ex){
      Trace.error(ex);
    }finally{
      try{
        is.close();
      }catch(Exception ex){}
    }
  }

  public void setFileName(String fileName)
  {
    this.fileName = composeFileName(fileName);
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public void setPathName(String pathname){
    this.pathName = pathname;
  }

  public String toJSON(){
    return toJSON(true);
  }

  public String toJSON(boolean construct){
    return toJSON(null,construct);
  }

  public String toJSON(String language){
    return toJSON(language,true);
  }

  /**
   * Renders the cached tables, every language when language is null and only the matching one
   * otherwise, each through JSONUtility under its language name, separated by commas. construct
   * adds the enclosing braces. Values are converted to Unicode, and their order follows Hashtable
   * enumeration. With nothing cached, the result holds only the braces and line breaks.
   */
  public String toJSON(String language,boolean construct){
    StringBuffer buf = new StringBuffer();
    buf.append((construct?"{":"")+LF);
    int index = 0;
    Hashtable langhat = getConfig();
    if(langhat != null){
      Enumeration en = langhat.keys();
      while(en.hasMoreElements()){
        String lang = (String)en.nextElement();
        Hashtable hat = (Hashtable)langhat.get(lang);
        if(hat != null && (language == null || lang.equals(language))){
          if(index > 0)
            buf.append(","+LF);
          index++;
          Hashtable values = new Hashtable();
          Enumeration ens = hat.keys();
          while(ens.hasMoreElements()){
            String key = (String)ens.nextElement();
            values.put(key,nativeToUnicode((String)hat.get(key)));
          }
          buf.append(JSONUtility.parseJSON(values,lang,false));
        }
      }
    }
    if(index > 0)
      buf.append(LF);
    buf.append((construct?"}":"")+LF);
    return buf.toString();
  }

  public String toXML(){
    return toXML(null);
  }

  /**
   * Returns an empty string when the file is not cached. Values are escaped for HTML before
   * Unicode conversion, element names are written as stored, and the declared encoding comes from
   * TaglibConfig.getEncoding.
   */
  public String toXML(String language){
    StringBuffer buf = new StringBuffer();
    Hashtable langhat = getConfig();
    if(langhat != null){
      buf.append("<?xml version=\"1.0\" encoding=\""+TaglibConfig.getEncoding()+"\"?>"+LF);
      buf.append("<configs>"+LF);
      Enumeration en = langhat.keys();
      while(en.hasMoreElements()){
        String lang = (String)en.nextElement();
        Hashtable hat = (Hashtable)langhat.get(lang);
        if(hat != null && (language == null || lang.equals(language))){
          buf.append("\t<config language=\""+lang+"\">"+LF);
          Enumeration ens = hat.keys();
          while(ens.hasMoreElements()){
            String key = (String)ens.nextElement();
            String value = (String)hat.get(key);
            buf.append("\t\t<"+key+">"+nativeToUnicode(FwCustomInput.escapeHtmlText(value))+"</"+key+">"+LF);
          }
          buf.append("\t</config>"+LF);
        }
      }
      buf.append("</configs>"+LF);
    }
    return buf.toString();
  }
}
