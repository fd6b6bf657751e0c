/*
 * Keeps the settings for the ERP's Pervasive PSQL database and opens a JDBC connection from them
 * when conectar is called. getConexao returns null until conectar succeeds, and each successful
 * call replaces the held connection. DAOs receive this object together with the database name.
 */
package integrador.database;

import integrador.database.dao.DM1455DAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Conexão JDBC com o banco Pervasive PSQL do ERP.
 */
public class ConexaoPervasive
{
    private static final String DRIVER = "com.pervasive.jdbc.v2.Driver";
    private static final String PORTA = "1583";

    private final String servidor;
    private final String banco;
    private final String usuario;
    private final String senha;
    private Connection conexao;

    public ConexaoPervasive(String servidor, String banco, String usuario, String senha)
    {
        this.servidor = servidor;
        this.banco = banco;
        this.usuario = usuario;
        this.senha = senha;
    }

    public boolean conectar()
    {
        try
        {
            // Loads the driver class so that DriverManager can find it.
            Class.forName(DRIVER);
            conexao = DriverManager.getConnection("jdbc:pervasive://" + servidor + ":" + PORTA + "/" + banco, usuario, senha);
            return true;
        }
        catch (ClassNotFoundException | SQLException ex)
        {
            Logger.getLogger(ConexaoPervasive.class.getName()).log(Level.SEVERE, null, ex);
            // The failure is only logged; callers must check the return value.
            return false;
        }
    }

    public Connection getConexao()
    {
        return conexao;
    }

    public DM1455DAO getDM1455DAO() throws Exception
    {
        // Builds a new DAO on each call, bound to this database name and this connection holder.
        return new DM1455DAO(banco, this);
    }
}
