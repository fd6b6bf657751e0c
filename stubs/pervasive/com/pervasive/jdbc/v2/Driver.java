/*
 * Stand-in for the Pervasive PSQL server and its JDBC driver (pvjdbc2.jar, served by no registry).
 * It takes jdbc:pervasive://HOST:PORT/DBNAME under the real driver's class name and keeps the
 * database DBNAME in an H2 file of that name under the folder of the system property
 * pervasive.dados (dados-pervasive by default), opened with AUTO_SERVER so that H2's Shell can
 * use it while the program runs. DBNAME is also the schema the DAOs put before each table. On
 * first open it creates the ERP tables (erp.sql beside this file) and DM1775 (the program's
 * integrador/database/DM1775.sql). The program's SQL is handed to H2 after the adjustments of
 * SqlPervasive; CHAR columns already compare without trailing blanks in H2.
 */
package com.pervasive.jdbc.v2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {

    private static final String PREFIXO = "jdbc:pervasive://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String banco = url.substring(url.lastIndexOf('/') + 1);
        File arquivo = new File(System.getProperty("pervasive.dados", "dados-pervasive"), banco);
        try {
            Class.forName("org.h2.Driver");
        } catch (ClassNotFoundException ex) {
            throw new SQLException("H2 não está no classpath", ex);
        }
        Connection conexao = DriverManager.getConnection("jdbc:h2:file:" + arquivo.getAbsolutePath() + ";AUTO_SERVER=TRUE", info);
        criarTabelas(conexao, banco);
        return (Connection) Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] {Connection.class}, new Ajuste(conexao));
    }

    /** Creates the schema DBNAME with its tables when the database doesn't have it yet. */
    private static void criarTabelas(Connection conexao, String banco) throws SQLException {
        try (PreparedStatement consulta = conexao.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = UPPER(?)")) {
            consulta.setString(1, banco);
            try (ResultSet resultado = consulta.executeQuery()) {
                resultado.next();
                if (resultado.getInt(1) > 0) {
                    return;
                }
            }
        }
        try (Statement instrucao = conexao.createStatement()) {
            instrucao.execute("CREATE SCHEMA " + banco);
            instrucao.execute("SET SCHEMA " + banco);
            for (String script : new String[] {"/com/pervasive/jdbc/v2/erp.sql", "/integrador/database/DM1775.sql"}) {
                for (String comando : lerScript(script).split(";")) {
                    if (!comando.trim().isEmpty()) {
                        instrucao.execute(comando);
                    }
                }
            }
            instrucao.execute("SET SCHEMA PUBLIC");
        }
    }

    private static String lerScript(String recurso) throws SQLException {
        try (InputStream entrada = Driver.class.getResourceAsStream(recurso)) {
            if (entrada == null) {
                throw new SQLException("Script não encontrado no classpath: " + recurso);
            }
            Scanner scanner = new Scanner(entrada, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next().replaceAll("(?m)^\\s*--.*$", "") : "";
        } catch (IOException ex) {
            throw new SQLException(ex);
        }
    }

    /** Hands each call to H2, adjusting the SQL of prepare and execute calls on the way. */
    private static class Ajuste implements InvocationHandler {

        private final Object alvo;

        Ajuste(Object alvo) {
            this.alvo = alvo;
        }

        @Override
        public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
            String nome = metodo.getName();
            if (args != null && args.length > 0 && args[0] instanceof String
                    && (nome.startsWith("prepare") || nome.startsWith("execute") || nome.equals("addBatch"))) {
                args[0] = SqlPervasive.ajustar((String) args[0]);
            }
            Object resultado;
            try {
                resultado = metodo.invoke(alvo, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            if (metodo.getReturnType() == Statement.class) {
                return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[] {Statement.class}, new Ajuste(resultado));
            }
            return resultado;
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIXO);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 2;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
