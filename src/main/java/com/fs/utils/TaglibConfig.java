/*
 * Keeps a process-wide table of named configuration variables read from taglib_config.xml at class
 * load. reload first looks at the path in the taglib.config system property, which may be a
 * directory or the file itself, and otherwise searches the classpath. Each loaded document merges
 * its root attributes into the table through setVariable. Keys are upper-cased on store and
 * lookup, so names are case-insensitive. When INTERNAL_RELOAD is true, every getVariable call
 * rereads the whole configuration first.
 */
package com.fs.utils;

import com.fs.bean.util.XMLConfig;
import com.fs.dom.DOMReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class TaglibConfig implements Serializable
{
    // key->name of variable, value->value of variable
	private static Hashtable varhat = new Hashtable();

    /**
     * Runs once when the class is first used, so the first getVariable call from any class
     * triggers loading.
     */
    static
    {
        // read configuration at first time, the configuration
        // can be reload on demand
        reload();
    }

    // can not create this Class
	private TaglibConfig()
    {
		
	}

    /**
     * Returns a new table holding the current entries; later changes to the shared table do not
     * appear in it.
     */
    public static Map entrys()
    {
        Map result = new Hashtable();
        result.putAll(varhat);
        return result;
    }

	/**
	 * Falls back to TIS-620 when LANGUAGE_ENCODING is unset.
	 */
	public static String getEncoding()
    {
		String result  = (String)getVariable("LANGUAGE_ENCODING");
        if (result == null)
        {
        	result = "TIS-620";
        }
		return result;
	}

	/**
	 * Tries the URL, then taglib_config.xml at the classpath root, with a leading slash, under
	 * META-INF and under /META-INF, stopping at the first stream found; returns null if none is
	 * found.
	 */
	private static InputStream getInputStream(URL url)
    {
		InputStream is = null;

        if (url != null)
        {
			try
            {
				is = url.openStream();
				System.out.println("loading " + url);
			}
            catch (Exception ex)
            {
			}
		}

		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        String filename = "taglib_config.xml";

        if (is == null)
        {
			try
            {
				is = classLoader.getResourceAsStream(filename);
				System.out.println("loading " + filename);
			}
            catch (Exception ex)
            {
			}
		}

		if (is == null)
        {
			try
            {
				is = classLoader.getResourceAsStream("/" + filename);
				System.out.println("loading /" + filename);
			}
            catch (Exception ex)
            {
			}
		}

		if (is == null)
        {
			try
            {
				is = classLoader.getResourceAsStream("META-INF/" + filename);
				System.out.println("loading META-INF/" + filename);
			}
            catch (Exception ex)
            {
			}
		}

		if (is == null)
        {
			try
            {
				is = classLoader.getResourceAsStream("/META-INF/" + filename);
				System.out.println("loading /META-INF/" + filename);
			}
            catch (Exception ex)
            {
			}
		}

		return is;
	}

	public static Object getVariable(String key)
    {
		if (key == null)
        {
			return null;
		}

		// Checked on each call, so with INTERNAL_RELOAD true every lookup pays for a full reload.
		Boolean bool=(Boolean)varhat.get("INTERNAL_RELOAD");
		if(bool != null && bool.booleanValue())
		{
			reload();
		}
		
		Object result = varhat.get(key.toUpperCase());
		
		return result;
	}

	public static Object getVariable(String key, Object defaultValue)
    {
		Object result = getVariable(key);
		return result == null ? defaultValue : result;
	}

	public static void reload()
    {
		String filename = "taglib_config.xml";
		String propname = "taglib.config";
		String filedir = System.getProperty(propname);

		try
        {
			boolean found = false;

			if (filedir != null)
            {
				File f = new File(filedir);

				if (f.exists())
                {
					// specified path is a directory
					if (f.isDirectory())
                    {
						// A directory is joined with the platform separator, e.g. /etc/app becomes
						// /etc/app/taglib_config.xml.
						String fullfilename = filedir + System.getProperty("file.separator") +
							filename;
						System.out.println("loading " + fullfilename);
						reload(new FileInputStream(fullfilename));
						found = true;
					}
                    // specified path is a file
                    else
                    {
						System.out.println("loading " + filedir);
						reload(new FileInputStream(filedir));
						found = true;
					}
				}
			}

			// Also reached when the property names a path that does not exist, in which case the
			// same warning is printed.
			if (!found)
            {
				System.out.println("Warning! property '" + propname + "' is unspecified");

				// search on CLASSPATH
				reload(getInputStream(null));
			}
		}
        catch (Exception ex)
        {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * Variables are merged into the existing table. Keys missing from the new file keep their old
	 * values. The stream is closed once read.
	 */
	public static void reload(InputStream is)
    {
		if (is == null)
        {
			return;
		}

		try
        {
			DOMReader reader = new DOMReader();
			XMLConfig.load(reader.loadXML(is));
			Hashtable hat = reader.getRootAttributes();
			System.out.println(hat);
			Enumeration els = hat.keys();
			while(els.hasMoreElements())
			{
				String key = (String)els.nextElement();
				String value = (String)hat.get(key);
				setVariable(key, value);
			}
		}
        catch (Exception ex)
        {
			System.out.println(ex.getMessage());
		}
        finally
        {
			try
            {
				is.close();
			}
            catch (Exception ex)
            {
			}
		}
	}

	/**
	 * Null keys or values are ignored. INTERNAL_RELOAD is stored as a Boolean, true only for the
	 * text true in any case; all other values stay strings.
	 */
	public static void setVariable(String key,String value)
    {
		if((key==null) || (value==null))
		{
			return ;
		}

		key=key.toUpperCase();

		if(key.equalsIgnoreCase("internal_reload"))
		{
			varhat.put(key,new Boolean(value));
			return;
		}

		varhat.put(key,value);
	}

	/**
	 * Enumerates the keys of the shared table itself, not a copy.
	 */
	public static Enumeration variables()
    {
		return varhat.keys();
	}
}
