/*
 * Holds the integrator's settings as plain mutable fields: database, Bitrix webservice, proxy,
 * outgoing email, filter lists, polling interval, HTTPS protocols and log directory. The String
 * setters for numeric values parse their input and fall back to fixed values on bad text. Setting
 * the interval also writes a millisecond value into the static Controle.INTERVALO, so that side
 * effect runs on every interval change. The three list setters replace their contents in place and
 * drop blank entries. Their toString counterparts join the entries, each followed by a semicolon.
 */
package integrador.config;

import integrador.logica.Controle;

import java.util.ArrayList;
import java.util.Collection;

public class Parametros 
{
    //Atributos relacionados à base de dados.
    private String servidorPSQL;
    private String bancoPSQL;
    private String numBancoPSQL;
    private String usuarioPSQL;
    private String senhaPSQL;
    
    //Atributos para acesso ao webservice do Bitrix e atualização de status.
    private String urlBitrix;
    private String tokenBitrix;
    private String numPedBitrix;
    private String statusBitrix;
    private String obsBitrix;
    
    //Atributos relacionados ao "proxy".
    private String proxyServer;
    private String proxyPort;
    private String proxyUser;
    private String proxyPass;
    
    //Atributos relacionados ao email de origem.
    private String servidorEmailOrigem;
    private Integer portaEmailOrigem;
    private String emailOrigem;
    private String senhaEmailOrigem;
    private boolean usarTLS;
    
    //Listas relacionados aos parâmetros de consulta.
    private final ArrayList<String> listaUF;
    private final ArrayList<String> listaPrefixos;
    
    //E-mails de destino.
    private final ArrayList<String> listaEmailDestinos;

    private Integer intervalo;
    private String httpsProtocols;
    
    private String dirLog;
    
    public Parametros()
    {
        // -1 marks an interval that is unset or unparseable; the constructor does not touch
        // Controle.INTERVALO, only the setters do.
        intervalo = -1;
        listaUF = new ArrayList<>();
        listaPrefixos = new ArrayList<>();
        listaEmailDestinos = new ArrayList<>();
        // 587 is also the value the String setter falls back to when parsing fails.
        portaEmailOrigem = 587;
    }

    public String getServidorPSQL() 
    {
        return servidorPSQL;
    }

    public void setServidorPSQL(String servidorPSQL) 
    {
        this.servidorPSQL = servidorPSQL;
    }

    public String getBancoPSQL() 
    {
        return bancoPSQL;
    }

    public void setBancoPSQL(String bancoPSQL) 
    {
        this.bancoPSQL = bancoPSQL;
    }

    public String getNumBancoPSQL() 
    {
        return numBancoPSQL;
    }
    
    /**
     * Integer.valueOf throws NumberFormatException when numBancoPSQL is null or not numeric, so
     * callers must have set a numeric string first; unlike the interval and port, there is no
     * fallback here.
     */
    public Integer getNumBancoPSQLInteger()
    {
        return Integer.valueOf(numBancoPSQL);
    }

    public void setNumBancoPSQL(String numBancoPSQL) 
    {
        this.numBancoPSQL = numBancoPSQL;
    }

    public String getUsuarioPSQL() 
    {
        return usuarioPSQL;
    }

    public void setUsuarioPSQL(String usuarioPSQL) 
    {
        this.usuarioPSQL = usuarioPSQL;
    }

    public String getSenhaPSQL() 
    {
        return senhaPSQL;
    }

    public void setSenhaPSQL(String senhaPSQL) 
    {
        this.senhaPSQL = senhaPSQL;
    }

    public String getUrlBitrix() 
    {
        return urlBitrix;
    }

    public void setUrlBitrix(String urlBitrix) 
    {
        this.urlBitrix = urlBitrix;
    }

    public String getTokenBitrix() 
    {
        return tokenBitrix;
    }

    public void setTokenBitrix(String tokenBitrix) 
    {
        this.tokenBitrix = tokenBitrix;
    }

    public String getNumPedBitrix() 
    {
        return numPedBitrix;
    }

    public void setNumPedBitrix(String numPedBitrix) 
    {
        this.numPedBitrix = numPedBitrix;
    }

    public String getStatusBitrix() 
    {
        return statusBitrix;
    }

    public void setStatusBitrix(String statusBitrix) 
    {
        this.statusBitrix = statusBitrix;
    }

    public String getObsBitrix() 
    {
        return obsBitrix;
    }

    public void setObsBitrix(String obsBitrix) 
    {
        this.obsBitrix = obsBitrix;
    }

    public String getProxyServer()
    {
        return proxyServer;
    }

    public void setProxyServer(String proxyServer)
    {
        this.proxyServer = proxyServer;
    }

    public String getProxyPort() 
    {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) 
    {
        this.proxyPort = proxyPort;
    }

    public String getProxyUser() 
    {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) 
    {
        this.proxyUser = proxyUser;
    }

    public String getProxyPass() 
    {
        return proxyPass;
    }

    public void setProxyPass(String proxyPass) 
    {
        this.proxyPass = proxyPass;
    }

    public ArrayList<String> getListaUF() 
    {
        return listaUF;
    }
    
    /**
     * Blank entries are skipped, and each kept entry is followed by ";": ["SP", "RJ"] gives
     * "SP;RJ;", and an empty list gives "". Elements must be non-null, because trim is called on
     * each one.
     */
    public String getListaUfToString()
    {
        String listaStringUF = "";
        for (String uf : listaUF)
        {
            if (!uf.trim().equals(""))
                listaStringUF = listaStringUF + uf + ";";
        }
        return listaStringUF;
    }

    /**
     * The raw Collection is copied into an ArrayList<String> without a check, so a non-String
     * element fails with ClassCastException inside the loop. Clearing the final list, rather than
     * replacing it, means lists already obtained through getListaUF see the new content. Kept
     * entries are not trimmed, so " SP" stays " SP".
     */
    public void setListaUF(Collection collection) 
    {
        listaUF.clear();
        ArrayList<String> lista = new ArrayList<>();
        lista.addAll(collection);
        for (String uf : lista)
        {
            if (!uf.trim().equals(""))
                listaUF.add(uf);
        }
    }

    public ArrayList<String> getListaPrefixos() 
    {
        return listaPrefixos;
    }
    
    /**
     * Same joining rule as getListaUfToString: blanks are skipped and a trailing ";" follows each
     * prefix.
     */
    public String getListaPrefixosToString()
    {
        String listaStringPrefixos = "";
        for (String prefixo : listaPrefixos)
        {
            if (!prefixo.trim().equals(""))
                listaStringPrefixos = listaStringPrefixos + prefixo + ";";
        }
        return listaStringPrefixos;
    }

    /**
     * Same rules as setListaUF: the list is cleared in place, elements must be Strings, and blank
     * entries are dropped while kept ones stay untrimmed.
     */
    public void setListaPrefixos(Collection collection) 
    {
        listaPrefixos.clear();
        ArrayList<String> lista = new ArrayList<>();
        lista.addAll(collection);
        for (String prefixo : lista)
        {
            if (!prefixo.trim().equals(""))
                listaPrefixos.add(prefixo);
        }
    }

    public Integer getIntervalo() 
    {
        return intervalo;
    }

    /**
     * Converts minutes to milliseconds for Controle.INTERVALO, for example 5 gives 5 * 60 * 1000 =
     * 300000. Values above 35791 minutes overflow int, and a null argument throws on unboxing.
     */
    public void setIntervalo(Integer intervalo) 
    {
        this.intervalo = intervalo;
        Controle.INTERVALO = this.intervalo * 60 * 1000;
    }
    
    /**
     * Unparseable text such as "abc", " 5" or null makes Integer.valueOf throw
     * NumberFormatException, so the interval becomes -1 and Controle.INTERVALO becomes -60000.
     */
    public void setIntervalo(String intervalo) 
    {
        try
        {
            this.intervalo = Integer.valueOf(intervalo);
        }
        catch(NumberFormatException ex)
        {
            this.intervalo = -1;
        }
        Controle.INTERVALO = this.intervalo * 60 * 1000;//min-seg-milis
    }

    public String getHttpsProtocols()
    {
        return httpsProtocols;
    }

    public void setHttpsProtocols(String httpsProtocols) 
    {
        this.httpsProtocols = httpsProtocols;
    }

    public String getDirLog() 
    {
        return dirLog;
    }

    public void setDirLog(String dirLog) 
    {
        this.dirLog = dirLog;
    }

    public String getServidorEmailOrigem()
    {
        return servidorEmailOrigem;
    }

    public void setServidorEmailOrigem(String servidorEmailOrigem)
    {
        this.servidorEmailOrigem = servidorEmailOrigem;
    }

    public Integer getPortaEmailOrigem() 
    {
        return portaEmailOrigem;
    }

    public void setPortaEmailOrigem(Integer portaEmailOrigem) 
    {
        this.portaEmailOrigem = portaEmailOrigem;
    }

    /**
     * Bad text resets the port to 587 rather than keeping the previous value.
     */
    public void setPortaEmailOrigem(String portaEmailOrigem) 
    {
        try
        {
            this.portaEmailOrigem = Integer.valueOf(portaEmailOrigem);
        }
        catch(NumberFormatException ex)
        {
            this.portaEmailOrigem = 587;
        }
    }

    public String getEmailOrigem() 
    {
        return emailOrigem;
    }

    public void setEmailOrigem(String emailOrigem) 
    {
        this.emailOrigem = emailOrigem;
    }

    public String getSenhaEmailOrigem() 
    {
        return senhaEmailOrigem;
    }

    public void setSenhaEmailOrigem(String senhaEmailOrigem) 
    {
        this.senhaEmailOrigem = senhaEmailOrigem;
    }

    public boolean isUsarTLS() 
    {
        return usarTLS;
    }

    public void setUsarTLS(boolean usarTLS) 
    {
        this.usarTLS = usarTLS;
    }

    public ArrayList<String> getListaEmailDestinos() 
    {
        return listaEmailDestinos;
    }
    
    public String getListaEmailDestinostoString()
    {
        String listaEmailDestinosAux = "";
        for (String email : listaEmailDestinos)
        {
            if (!email.trim().equals(""))
                listaEmailDestinosAux = listaEmailDestinosAux + email + ";";
        }
        return listaEmailDestinosAux;
    }

    public void setListaEmailDestinos(Collection collection) 
    {
        listaEmailDestinos.clear();
        ArrayList<String> lista = new ArrayList<>();
        lista.addAll(collection);
        for (String email : lista)
        {
            email = email.replace("\r", "");
            email = email.replace("\n", "");
            if (!email.trim().equals(""))
                listaEmailDestinos.add(email);
        }
    }
    
}
