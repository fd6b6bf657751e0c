/*
 * Reads and writes single keys in a Java properties file on disk. Every call reopens the file, so
 * no state is kept between calls, and I/O failures are logged and swallowed rather than thrown.
 */
package integrador.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArquivoProperties {
    
    public static String lerProperties(String arquivo, String no)
    {
        // A missing key and an unreadable file both yield the empty-string default.
        return lerProperties(arquivo, no, "");
    }
    public static String lerProperties(String arquivo, String no, String def)
    {
        File file  = new File(arquivo);
        Properties props = new Properties();
        try (FileInputStream fis = new FileInputStream(file))
        {
            props.load(fis);
            // getProperty returns null only when the key is absent; a key present with an empty
            // value returns "" rather than the default.
            if (props.getProperty(no) == null)
            {
                return def;
            }
            else
            {
                return props.getProperty(no);
            }
            
        }
        catch (IOException ex) 
        {
            Logger.getLogger(ArquivoProperties.class.getName()).log(Level.SEVERE, null, ex);
            return def;
        }
    }
    
    public static void setarProperties(String arquivo, String no, String valor)
    {
        File file  = new File(arquivo);
        Properties props = new Properties();
        try 
        {
            // The whole file is loaded first so that storing rewrites every existing key along
            // with the new one; if the read fails, the IOException skips the write entirely.
            // Properties.store drops any comments and ordering the file had before.
            try (FileInputStream fis = new FileInputStream(file))
            {
                props.load(fis);
            }
            props.setProperty(no, valor);
            try (FileOutputStream fos = new FileOutputStream(file))
            {
                props.store(fos, "");
            }
        }
        catch (IOException ex) 
        {
            Logger.getLogger(ArquivoProperties.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
