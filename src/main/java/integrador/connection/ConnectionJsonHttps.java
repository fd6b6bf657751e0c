/*
 * Sends GET and POST requests over HTTPS and returns the response body either as a string or
 * parsed into a JSONObject. Each call opens a fresh HttpsURLConnection and reads the body line by
 * line. On failure a call prints a message, logs the exception and returns null, so callers must
 * check for null. The constructor sets the JVM-wide https.protocols system property, which affects
 * every HTTPS connection in the process, not just this instance.
 */
package integrador.connection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class ConnectionJsonHttps 
{
    public ConnectionJsonHttps(String httpsProtocols)
    {
        // The property is process-wide, so a later instance created with another value overwrites
        // it for all instances; a null argument makes System.setProperty throw
        // NullPointerException.
        System.setProperty("https.protocols", httpsProtocols);
    }
    
    public String operacaoGET(String url)
    {
        try 
        {
            URL u = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");

            //Get Response
            InputStreamReader inputStream = new InputStreamReader(connection.getInputStream());
            // An HTTP error status makes getInputStream throw IOException, so a 4xx or 5xx reply
            // reaches the IOException branch and returns null. The reader decodes with the
            // platform default charset.
            BufferedReader buffReader = new BufferedReader(inputStream);
            StringBuilder stringBuilder = new StringBuilder();

            String temp;
            // readLine strips line terminators and the lines are appended without them, so a
            // multi-line body comes back as one line; JSON parsing is unaffected.
            while ((temp = buffReader.readLine()) != null) 
            {
                stringBuilder.append(temp);
            }
            buffReader.close();
            return stringBuilder.toString();
        } 
        catch (MalformedURLException e)
        {
            // MalformedURLException is a subclass of IOException, so this catch must stay above
            // the IOException one, or the code would not compile.
            System.out.println("FALHA DE URL. MalformedURLException");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (IOException e)
        {
            // The number in each message tells the four methods apart: 01 is the GET string, 02
            // the GET JSON, 03 the POST string and 04 the POST JSON.
            System.out.println("FALHA NA CONEXÃO AO WEBSERVER. IOException 01");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
    
    public JSONObject operacaoGetJSON(String url)
    {
        try 
        {
            URL u = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            
            connection.setRequestMethod("GET");

            //Get Response
            InputStreamReader inputStream = new InputStreamReader(connection.getInputStream());
            BufferedReader buffReader = new BufferedReader(inputStream);
            StringBuilder stringBuilder = new StringBuilder();

            String temp;
            while ((temp = buffReader.readLine()) != null) 
            {
                stringBuilder.append(temp);
            }
            buffReader.close();
            String json = stringBuilder.toString();
            // The cast throws an uncaught ClassCastException if the body parses to a JSON array or
            // scalar instead of an object.
            return (JSONObject) JSONValue.parseWithException(json);
        } 
        catch (MalformedURLException e)
        {
            System.out.println("FALHA DE URL. MalformedURLException");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (IOException e)
        {
            System.out.println("FALHA NA CONEXÃO AO WEBSERVER. IOException 02");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (ParseException e) 
        {
            // Parse failures are only logged, with no console message, and the method returns null
            // just as for connection errors.
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
    
    public String operacaoPOST(String url, String msg)
    {
        try 
        {
            URL u = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The header and method must be set before getOutputStream, because that call
            // connects; setting them afterwards throws IllegalStateException.
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");

            // getBytes uses the platform default charset, and the Content-Type header names no
            // charset, so non-ASCII text is sent in whatever encoding that default gives.
            byte[] bytes = msg.getBytes();
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            // Closing the output stream ends the request body before the response is read.
            out.close();

            //Get Response
            InputStreamReader inputStream = new InputStreamReader(connection.getInputStream());
            BufferedReader buffReader = new BufferedReader(inputStream);
            StringBuilder stringBuilder = new StringBuilder();

            String temp;
            while ((temp = buffReader.readLine()) != null) 
            {
                stringBuilder.append(temp);
            }
            buffReader.close();
            return stringBuilder.toString();
        } 
        catch (MalformedURLException e)
        {
            System.out.println("FALHA DE URL. MalformedURLException");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (IOException e)
        {
            System.out.println("FALHA NA CONEXÃO AO WEBSERVER. IOException 03");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }    
    }
    
    public JSONObject operacaoPostJSON(String url, String msg)
    {
        try 
        {
            URL u = new URL(url);
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Same ordering rule as in operacaoPOST: the header and method come before
            // getOutputStream.
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("POST");

            byte[] bytes = msg.getBytes();
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            //Get Response
            InputStreamReader inputStream = new InputStreamReader(connection.getInputStream());
            BufferedReader buffReader = new BufferedReader(inputStream);
            StringBuilder stringBuilder = new StringBuilder();

            String temp;
            while ((temp = buffReader.readLine()) != null) 
            {
                stringBuilder.append(temp);
            }
            buffReader.close();

            String json = stringBuilder.toString();
            // As with GET, a body that is not a JSON object throws an uncaught ClassCastException
            // here.
            return (JSONObject) JSONValue.parseWithException(json);
        } 
        catch (MalformedURLException e)
        {
            System.out.println("FALHA DE URL. MalformedURLException");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (IOException e)
        {
            System.out.println("FALHA NA CONEXÃO AO WEBSERVER. IOException 04");
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        } 
        catch (ParseException e)
        {
            // Logged without a console message; the caller receives null.
            Logger.getLogger(ConnectionJsonHttps.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }   
    } 
}
