/*
 * Reads and writes rows of the DS0795 table, qualified by an alias prefix, over the connection
 * held by a ConexaoPervasive, and builds Pedido objects from fixed character positions of the
 * CONTEUDO_REG_APOS text. Public methods build SQL with ? placeholders plus a parameter array.
 * Reads go through selectRegistroSql and selectLista, or their Pedido versions, which prepare via
 * preparar and map rows with getObjectFromResult or getObjectPedidoFromResult. Writes and row
 * locking go through executeUpdate, which retries when the database reports a record in use. Row
 * locking requires autocommit off on the shared connection, so the locks last until the caller
 * ends the transaction.
 */
package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.logica.Controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DS0795DAO {
    
    /**
     * Source of the connection; every PreparedStatement is created from its getConexao(), so all
     * statements share that connection and its transaction state.
     */
    private final ConexaoPervasive conexaoPervasive;
    /**
     * Created once in the constructor as a forward-only, read-only Statement; only
     * verificaExisteTabela uses it, and finalize closes it.
     */
    private final Statement instrucao;
    private final String alias;
    
    public DS0795DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception {
        
        this.conexaoPervasive = conexaoPervasive;
        this.instrucao = this.conexaoPervasive.getConexao().createStatement(java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
        // Stored with a trailing dot so it can be placed directly before the table name: for alias
        // "x" the SQL reads x.DS0795.
        this.alias = alias + ".";
        
    }
    
    /**
     * Maps the current row into a DS0795 by column name. Any SQLException while reading a column
     * is rethrown with a message naming that column as missing, so a schema lacking a column fails
     * at the first such read. Text columns are trimmed, and JDBC getInt returns 0 for SQL NULL.
     */
    private DS0795 getObjectFromResult(ResultSet resultado) throws Exception {
        
        DS0795 ds0795 = new DS0795();
        
        try { ds0795.setID(resultado.getString("ID").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna ID", e); }
        
        try { ds0795.setCOD_DEPOSITO_DADO(resultado.getString("COD_DEPOSITO_DADO").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna COD_DEPOSITO_DADO", e); }
        
        try { ds0795.setCOD_PROG(resultado.getString("COD_PROG").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna COD_PROG", e); }
        
        try { ds0795.setCOD_USUARIO(resultado.getInt("COD_USUARIO")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna COD_USUARIO", e); }
        
        try { ds0795.setNUM_BD(resultado.getInt("NUM_BD")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna NUM_BD", e); }
        
        // Only the first character of COD_TRANS_ARQ is kept; an empty string makes charAt throw
        // StringIndexOutOfBoundsException, which these catch blocks do not handle.
        try { ds0795.setCOD_TRANS_ARQ(resultado.getString("COD_TRANS_ARQ").charAt(0)); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna COD_TRANS_ARQ", e); }
        
        try { ds0795.setDATA_GRAV(resultado.getInt("DATA_GRAV")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna DATA_GRAV", e); }
        
        try { ds0795.setHORA_GRAV(resultado.getBigDecimal("HORA_GRAV")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna HORA_GRAV", e); }
        
        try { ds0795.setCONTEUDO_REG_ANTES(resultado.getString("CONTEUDO_REG_ANTES").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna CONTEUDO_REG_ANTES", e); }
        
        try { ds0795.setCONTEUDO_REG_APOS(resultado.getString("CONTEUDO_REG_APOS").trim());  }
        catch (SQLException e) { throw new Exception("DS0795DAO - Banco de dados desatualizado, nao existe coluna CONTEUDO_REG_APOS", e); }
        
        return ds0795;
        
    }
    
    /**
     * Maps a row from the Pedido queries below, which alias their computed columns as pedido,
     * oft_ofp, pre_nota, nfe, embarque and entrega and fill the columns they don't compute with
     * the constant 0.
     */
    private Pedido getObjectPedidoFromResult(ResultSet resultado) throws Exception {
        
        Pedido pedido = new Pedido();
        
        try { pedido.setNumPedido(resultado.getString("pedido").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo pedido (PEDIDO)", e); }
        
        try { pedido.setOftOfp(resultado.getString("oft_ofp").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo oft_ofp (PEDIDO)", e); }
        
        try { pedido.setPreNota(resultado.getString("pre_nota").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo pre_nota (PEDIDO)", e); }
        
        try { pedido.setNfe(resultado.getString("nfe").trim()); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo nfe (PEDIDO)", e); }
        
        try { pedido.setDataEmbarque(resultado.getInt("embarque")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo embarque (PEDIDO)", e); }
        
        try { pedido.setDataEntrega(resultado.getInt("entrega")); }
        catch (SQLException e) { throw new Exception("DS0795DAO - Falha ao obter campo entrega (PEDIDO)", e); }
        
        return pedido;
        
    }
    
    public void apagar(DS0795 ds0795) throws Exception {
        apagar(ds0795.getID());
    }
    
    /**
     * With a null ID no condition is added and the statement deletes every row of the table;
     * otherwise only the row with that ID. The count of deleted rows is only logged, so deleting a
     * missing ID ends without error.
     */
    public void apagar(String ID) throws Exception {
        String sql = "DELETE FROM "+this.alias+"DS0795 where 1 = 1 ";
        ArrayList<Object> parametros = new ArrayList<>();
        
        if (ID != null) {
            sql += " and ID = ?";
            parametros.add(ID);
        }

        Controle.info("DS0795DAO", sql);
        
        int numRows = executeUpdate(sql, parametros.toArray());

        Controle.info("DS0795DAO", "Registros apagados: "+numRows);
    }
    
    /**
     * Existence is judged only by ID, through selectRegistro; the other fields of the argument are
     * ignored.
     */
    public boolean existeRegistro(DS0795 ds0795) throws Exception {
        
        return (selectRegistro(ds0795) != null);
    }
    
    /**
     * Locks the single row with this ID; the transaction precondition is checked in
     * alocarRegistros(String).
     */
    public void alocarRegistro(DS0795 ds0795) throws Exception {
        alocarRegistros(ds0795.getID());
    }
    
    /**
     * Each entry gets its own SELECT ... FOR UPDATE; if one fails, the loop stops with the
     * exception and rows locked before it remain held within the caller's transaction.
     */
    public void alocarRegistros(ArrayList<DS0795> ds0795List) throws Exception {
        
        for (DS0795 ds0795 : ds0795List) {
            alocarRegistro(ds0795);
        }
    }
    
    /**
     * Upsert keyed by ID: a select first decides between inserir and alterar, so each call costs
     * two round trips.
     */
    public void gravar(DS0795 ds0795) throws Exception {
        
        if (!existeRegistro(ds0795)) {
            inserir(ds0795);
        }
        else {
            alterar(ds0795);
        }
    }
    
    public ArrayList<DS0795> selectListaTodosRegistros() throws Exception {
        
        return selectListaRegistros(null);
    }
    
    /**
     * The WHERE 1 = 0 returns no rows, so the query only tests that the table and all ten listed
     * columns exist; any exception, whatever its cause, yields false.
     */
    public boolean verificaExisteTabela() throws Exception {
        
        try {
            String sql = "select ID, COD_DEPOSITO_DADO, COD_PROG, COD_USUARIO, NUM_BD, COD_TRANS_ARQ, DATA_GRAV,";
            sql += " HORA_GRAV, CONTEUDO_REG_ANTES, CONTEUDO_REG_APOS from "+this.alias+"DS0795 where 1 = 0";

            Controle.info("DS0795DAO", sql);
            instrucao.executeQuery(sql);
            
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    // === Funcoes auxiliares
    
    private PreparedStatement preparar(String sql, Object... parametros) throws Exception {
        // Parameters are bound by position, starting at JDBC index 1, with setObject picking the
        // SQL type from the Java type. If a bind fails the statement is closed before rethrowing,
        // because the caller only receives it on success and could not close it otherwise.
        PreparedStatement comando = this.conexaoPervasive.getConexao().prepareStatement(sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY);
        try {
            for (int i = 0; i < parametros.length; i++) {
                comando.setObject(i + 1, parametros[i]);
            }
        } catch (SQLException e) {
            comando.close();
            throw e;
        }
        return comando;
    }
    
    private DS0795 selectRegistroSql(String sql) throws Exception {
        return selectRegistroSql(sql, new Object[0]);
    }
    
    /**
     * Reads only the first row of the result and ignores any further ones; returns null when there
     * is none. Statement and result set are closed by try-with-resources, also when mapping
     * throws.
     */
    private DS0795 selectRegistroSql(String sql, Object... parametros) throws Exception {

        Controle.info("DS0795DAO", sql);
        
        try (PreparedStatement comando = preparar(sql, parametros);
             ResultSet resultado = comando.executeQuery()) {
        
            if (!resultado.next()) { 
                Controle.info("DS0795DAO", "Resultado: 0 Registros");
                return null; 
            }
            Controle.info("DS0795DAO", "Resultado: 1 Registro");
            
            return getObjectFromResult(resultado);
        }
        
    }
    
    private ArrayList<DS0795> selectLista(String sql) throws Exception {
        return selectLista(sql, new Object[0]);
    }
    
    /**
     * Collects every row in result order; an empty result gives an empty list, never null.
     */
    private ArrayList<DS0795> selectLista(String sql, Object... parametros) throws Exception {
        
        Controle.info("DS0795DAO", sql);
        
        ArrayList<DS0795> ds0795List = new ArrayList<>();
        try (PreparedStatement comando = preparar(sql, parametros);
             ResultSet resultado = comando.executeQuery()) {
            while (resultado.next()) {
                ds0795List.add(getObjectFromResult(resultado));
            }
        }

        Controle.info("DS0795DAO", "Resultado: "+ds0795List.size()+" registros");
        
        return ds0795List;
    }
    
    private Pedido selectRegistroPedidoSql(String sql) throws Exception {
        return selectRegistroPedidoSql(sql, new Object[0]);
    }
    
    /**
     * Same single-row pattern as selectRegistroSql but mapped to Pedido, so a lookup matching
     * several groups returns only the first.
     */
    private Pedido selectRegistroPedidoSql(String sql, Object... parametros) throws Exception {

        Controle.info("DS0795DAO-PEDIDO", sql);
        
        try (PreparedStatement comando = preparar(sql, parametros);
             ResultSet resultado = comando.executeQuery()) {
        
            if (!resultado.next()) { 
                Controle.info("DS0795DAO-PEDIDO", "Resultado: 0 Registros");
                return null; 
            }
            Controle.info("DS0795DAO-PEDIDO", "Resultado: 1 Registro");
            
            return getObjectPedidoFromResult(resultado);
        }
        
    }
    
    private ArrayList<Pedido> selectListaPedidoSql(String sql) throws Exception {
        return selectListaPedidoSql(sql, new Object[0]);
    }
    
    /**
     * Same as selectLista but mapped to Pedido; an empty result gives an empty list.
     */
    private ArrayList<Pedido> selectListaPedidoSql(String sql, Object... parametros) throws Exception {
        
        Controle.info("DS0795DAO-PEDIDO", sql);
        
        ArrayList<Pedido> pedidoList = new ArrayList<>();
        try (PreparedStatement comando = preparar(sql, parametros);
             ResultSet resultado = comando.executeQuery()) {
            while (resultado.next()) {
                pedidoList.add(getObjectPedidoFromResult(resultado));
            }
        }

        Controle.info("DS0795DAO-PEDIDO", "Resultado: "+pedidoList.size()+" registros");
        
        return pedidoList;
    }
    
    /**
     * Inserts one row with all ten columns bound as parameters. COD_DEPOSITO_DADO, COD_PROG and
     * both content fields must be non-null, since replace is called on them.
     */
    public void inserir(DS0795 ds0795) throws Exception {
        String sql = "INSERT INTO "+this.alias+"DS0795("
                + "ID,"
                + "COD_DEPOSITO_DADO,"
                + "COD_PROG,"
                + "COD_USUARIO,"
                + "NUM_BD,"
                + "COD_TRANS_ARQ,"
                + "DATA_GRAV,"
                + "HORA_GRAV,"
                + "CONTEUDO_REG_ANTES,"
                + "CONTEUDO_REG_APOS"
                + ")";
        
        sql += "VALUES(?,?,?,?,?,?,?,?,?,?)";
        
        // Values must stay in the order of the column list, since they are bound by position.
        // Single quotes in text other than the ID become backticks, so such values read back
        // differ from what was passed. The ID is kept as given, as the lookups bind it.
        Object[] parametros = {
            // ID
            ds0795.getID(),
            
            // COD_DEPOSITO_DADO
            ds0795.getCOD_DEPOSITO_DADO().replace("'", "`"),
            
            // COD_PROG
            ds0795.getCOD_PROG().replace("'", "`"),
            
            // COD_USUARIO
            ds0795.getCOD_USUARIO(),
            
            // NUM_BD
            ds0795.getNUM_BD(),
            
            // COD_TRANS_ARQ
            String.valueOf(ds0795.getCOD_TRANS_ARQ()),
            
            // DATA_GRAV
            ds0795.getDATA_GRAV(),
            
            // HORA_GRAV
            ds0795.getHORA_GRAV(),
            
            // CONTEUDO_REG_ANTES
            ds0795.getCONTEUDO_REG_ANTES().replace("'", "`"),
            
            // CONTEUDO_REG_APOS
            ds0795.getCONTEUDO_REG_APOS().replace("'", "`")
        };

        Controle.info("DS0795DAO", sql);
        
        int numRows = executeUpdate(sql, parametros);

        Controle.info("DS0795DAO", "Registros incluidos: "+numRows);
        
    }
    
    private int executeUpdate(String sql) throws Exception {
        return executeUpdate(sql, new Object[0]);
    }
    
    /**
     * A statement starting with SELECT, after trimming and in any case, runs with executeQuery and
     * its result is discarded, which is how alocarRegistros takes its row locks; anything else
     * runs with executeUpdate. The returned count is the affected rows, or 0 for a SELECT.
     */
    private int executeUpdate(String sql, Object... parametros) throws Exception {
        
        int numRows = 0;
        boolean select = (sql.trim().toUpperCase().startsWith("SELECT"));
        int numTentativas = 0;
        boolean tentarNovamente;
        
        do {
            tentarNovamente = false;
            numTentativas++;
            
            try (PreparedStatement comando = preparar(sql, parametros)) {
                if (select) { comando.executeQuery(); }
                else { numRows = comando.executeUpdate(); }
            }
            catch (SQLException e) {
                // Error codes -1603 and -4915 are handled as a record in use by another user and
                // retried: with the TabelaBD values 4 and 5000, attempts 1 to 3 each sleep 5000 ms
                // and a failure on attempt 4 throws, so at most 4 tries and 15 s of waiting. -4921
                // gets the same message with no retry; other codes are rethrown unchanged.
                switch (e.getErrorCode()) {
                    case -1603:
                    case -4915:
                        Logger.getLogger(DS0795DAO.class.getName()).log(Level.SEVERE, null, e);
                        
                        Controle.info(this.getClass().getName(), "Registros em uso por outro usuário. Tentativa "+numTentativas);

                        if (numTentativas < TabelaBD.MAX_TENTATIVAS_ALOCAR) {
                            tentarNovamente = true;
                            // The sleep blocks the calling thread; an interrupt ends the retry
                            // loop with InterruptedException.
                            Thread.sleep(TabelaBD.TEMPO_NOVA_TENTATIVA_ALOCAR);
                        }
                        else {
                            throw new Exception("Registro em uso por outro usuário.", e);
                        }
                        break;
                    case -4921:
                        throw new Exception("Registro em uso por outro usuário.", e);
                    default:
                        throw e;
                }
            }   
        } 
        while (tentarNovamente);
        
        return numRows;
        
    }
    
    /**
     * Rewrites all nine non-key columns of the row with the given ID, with the same non-null
     * requirement on the text fields as inserir. If no row has that ID the update affects 0 rows,
     * which is only logged.
     */
    public void alterar(DS0795 ds0795) throws Exception {
        String sql = "UPDATE "+this.alias+"DS0795 SET ";
        ArrayList<Object> parametros = new ArrayList<>();
        
        // COD_DEPOSITO_DADO
        sql += "COD_DEPOSITO_DADO=?,";
        parametros.add(ds0795.getCOD_DEPOSITO_DADO().replace("'", "`"));
        
        // COD_PROG
        sql += "COD_PROG=?,";
        parametros.add(ds0795.getCOD_PROG().replace("'", "`"));
        
        // COD_USUARIO
        sql += "COD_USUARIO=?,";
        parametros.add(ds0795.getCOD_USUARIO());
        
        // NUM_BD
        sql += "NUM_BD=?,";
        parametros.add(ds0795.getNUM_BD());
        
        // COD_TRANS_ARQ
        sql += "COD_TRANS_ARQ=?,";
        parametros.add(String.valueOf(ds0795.getCOD_TRANS_ARQ()));
        
        // DATA_GRAV
        sql += "DATA_GRAV=?,";
        parametros.add(ds0795.getDATA_GRAV());
        
        // HORA_GRAV
        sql += "HORA_GRAV=?,";
        parametros.add(ds0795.getHORA_GRAV());
        
        // CONTEUDO_REG_ANTES
        sql += "CONTEUDO_REG_ANTES=?,";
        parametros.add(ds0795.getCONTEUDO_REG_ANTES().replace("'", "`"));
        
        // CONTEUDO_REG_APOS
        sql += "CONTEUDO_REG_APOS=?";
        parametros.add(ds0795.getCONTEUDO_REG_APOS().replace("'", "`"));
        
        // The ID is bound as given, as in inserir.
        sql += " WHERE ID=?";
        parametros.add(ds0795.getID());
        
        Controle.info("DS0795DAO", sql);
        
        int numRows = executeUpdate(sql, parametros.toArray());
        
        Controle.info("DS0795DAO", "Registros alterados: "+numRows);        
    }
    
    /**
     * A null ID binds ID = NULL, which is never true in SQL, so the result is null.
     */
    public DS0795 selectRegistro(String ID) throws Exception {
        String sql = "select * from "+this.alias+"DS0795 where ID=?";
        return selectRegistroSql(sql, ID);
    }
    public DS0795 selectRegistro(DS0795 ds0795) throws Exception {
        return selectRegistro(ds0795.getID());
    }
    /**
     * A null ID lists the whole table; either way rows come ordered by ID.
     */
    public ArrayList<DS0795> selectListaRegistros(String ID) throws Exception {
        String sql = "select * from "+this.alias+"DS0795 where 1 = 1 ";
        ArrayList<Object> parametros = new ArrayList<>();
        
        if (ID != null) {
            sql += " and ID = ?";
            parametros.add(ID);
        }
        
        sql += " order by ID";

        return selectLista(sql, parametros.toArray());
    }
    /**
     * Autocommit must be off on the shared connection, checked before any SQL, because FOR UPDATE
     * locks are held only inside a transaction that the caller later commits or rolls back. A null
     * ID adds no condition and locks every row.
     */
    public void alocarRegistros(String ID) throws Exception {
        
        if (conexaoPervasive.getConexao().getAutoCommit()) {
            throw new Exception("Impossível alocar registros fora de uma transação (connection.setAutoCommit(false)).");
        }
        
        String sql = "select * from "+this.alias+"DS0795 where 1 = 1 ";
        ArrayList<Object> parametros = new ArrayList<>();
        
        if (ID != null) {
            sql += " and ID = ?";
            parametros.add(ID);
        }

        sql += " for update";
        
        Controle.info("DS0795DAO", sql);
        
        executeUpdate(sql, parametros.toArray());

        Controle.info("DS0795DAO", "Registros alocados com sucesso");
    }
    
    /**
     * Each null argument drops its condition, so with all nulls every row is returned, ordered by
     * id. codTransArq is bound as a one-character string, matching how inserir stores it.
     */
    public ArrayList<DS0795> selectListaTodosCampos(String codDepositoDado, String codProg, Integer codUsuario, 
                                                    Integer numBd, Character codTransArq, Integer dataIni, Integer dataFim) throws Exception 
    {
        String sql = "SELECT * FROM "+this.alias+"DS0795 WHERE 1 = 1 ";
        ArrayList<Object> parametros = new ArrayList<>();
        
        if (codDepositoDado != null) { sql += " AND cod_deposito_dado = ? "; parametros.add(codDepositoDado); }
        if (codProg != null) { sql += " AND cod_prog = ? "; parametros.add(codProg); }
        if (codUsuario != null) { sql += " AND cod_usuario = ? "; parametros.add(codUsuario); }
        if (numBd != null) { sql += " AND num_bd = ? "; parametros.add(numBd); }
        if (codTransArq != null) { sql += " AND cod_trans_arq = ? "; parametros.add(codTransArq.toString()); }
        // Both bounds are shifted by one so the strict comparisons include them: dataIni 10 and
        // dataFim 20 give data_grav > 9 and < 21, keeping 10 through 20. A dataFim of
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE and matches nothing.
        if (dataIni != null) { dataIni--; sql += " AND data_grav > ? "; parametros.add(dataIni); }
        if (dataFim != null) { dataFim++; sql += " AND data_grav < ? "; parametros.add(dataFim); }
        
        sql += " ORDER BY id";
        
        return selectLista(sql, parametros.toArray());
    }
    
    /**
     * prefixos is a comma-separated list; each item is trimmed, loses one pair of enclosing single
     * quotes and gets its own placeholder. For "'A', B" the IN list is (?,?) bound to A and B.
     * prefixos must be non-null; an empty string yields one placeholder bound to an empty string.
     */
    public ArrayList<Pedido> selectListaTodosPedidos(String prefixos) throws Exception {
        StringBuilder marcadores = new StringBuilder();
        ArrayList<Object> parametros = new ArrayList<>();
        for (String prefixo : prefixos.split(",")) {
            String valor = prefixo.trim();
            if (valor.length() >= 2 && valor.startsWith("'") && valor.endsWith("'")) {
                valor = valor.substring(1, valor.length() - 1);
            }
            if (marcadores.length() > 0) { marcadores.append(","); }
            marcadores.append("?");
            parametros.add(valor);
        }
        
        // Left(x,n) followed by Right(...,m) takes characters n-m+1 through n, counting from 1:
        // pedido is characters 7-13 of CONTEUDO_REG_APOS and oft_ofp characters 2-6. Rows must
        // have character 7 in the prefix list, a numeric oft_ofp and characters 22-27 equal to
        // '000000'.
        String sql = "SELECT Right(Left(CONTEUDO_REG_APOS,13),7) AS pedido, Right(Left(CONTEUDO_REG_APOS,6),5) AS oft_ofp,";
        sql += " 0 AS pre_nota, 0 AS nfe, 0 AS embarque, 0 AS entrega";
        sql += " FROM "+this.alias+"DS0795 WHERE DS0795.COD_DEPOSITO_DADO = 'DM1305' AND substring(CONTEUDO_REG_APOS, 7, 1) in ("+marcadores+")";
        sql += " AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,6),5)) = 1 AND Right(Left(CONTEUDO_REG_APOS,27),6) = '000000'";
        // Grouping by a string built from DATA_GRAV together with the output columns gives one row
        // per distinct combination, so the same pedido and oft_ofp appear once per distinct value
        // of that DATA_GRAV expression.
        sql += " GROUP BY Right(DATA_GRAV,2) + '/' + Right(Left(DATA_GRAV,6),2) + '/' + Left(DATA_GRAV,4), pedido, oft_ofp, pre_nota, nfe, embarque, entrega";
        return selectListaPedidoSql(sql, parametros.toArray());
    }
    
    /**
     * oft_ofp is characters 10-14 and pre_nota characters 33-37 of CONTEUDO_REG_APOS; the other
     * four columns are the constant 0. The last numeric check tests characters 9-13. Only the
     * first matching group is returned, or null.
     */
    public Pedido selectRegistroPedidoOftOfp(String oftOfp) throws Exception {
        String sql = "SELECT 0 AS pedido, Right(Left(CONTEUDO_REG_APOS,14),5) AS oft_ofp, Right(Left(CONTEUDO_REG_APOS,37),5) AS pre_nota,";
        sql += " 0 AS nfe, 0 AS embarque, 0 AS entrega";
        sql += " FROM "+this.alias+"DS0795";
        sql += " WHERE DS0795.CONTEUDO_REG_APOS LIKE ' OFP%' AND DS0795.CONTEUDO_REG_APOS LIKE '%PRE-NOTA%' ";
        sql += " AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,37),5)) = 1 AND oft_ofp = ?";
        sql += " AND DS0795.COD_DEPOSITO_DADO = 'DM0052' AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,13),5)) = 1";
        sql += " GROUP BY pedido, oft_ofp, pre_nota, nfe, embarque, entrega";
        return selectRegistroPedidoSql(sql, oftOfp);
    }
    
    /**
     * pre_nota is the last five characters after trailing spaces are removed, and nfe is
     * characters 9-14; only the first matching group is returned, or null.
     */
    public Pedido selectRegistroPedidoPreNota(String preNota) throws Exception {
        String sql = "SELECT 0 AS pedido, 0 AS oft_ofp, (Right(RTrim(CONTEUDO_REG_APOS),5)) AS pre_nota,";
        sql += " Right(Left(CONTEUDO_REG_APOS,14),6) AS nfe, 0 AS embarque, 0 AS entrega";
        sql += " FROM "+this.alias+"DS0795";
        sql += " WHERE DS0795.CONTEUDO_REG_APOS LIKE ' NFE%NR:%' AND DS0795.COD_DEPOSITO_DADO = 'DM0052' AND pre_nota = ?";
        sql += " GROUP BY pedido, oft_ofp, pre_nota, nfe, embarque, entrega";
        return selectRegistroPedidoSql(sql, preNota);
    }
    
    /**
     * nfe is characters 6-11 and embarque is characters 15-22 converted to an integer, which must
     * be positive; both must pass IsNumeric. Returns the first matching group or null.
     */
    public Pedido selectRegistroPedidoNfeEmbarque(String nfe) throws Exception {
        String sql = "SELECT 0 AS pedido, 0 AS oft_ofp, 0 AS pre_nota, Right(Left(CONTEUDO_REG_APOS,11),6) AS nfe,";
        sql += " convert(Right(Left(CONTEUDO_REG_APOS,22),8), SQL_INTEGER) AS embarque, 0 AS entrega";
        sql += " FROM "+this.alias+"DS0795";
        sql += " WHERE DS0795.COD_DEPOSITO_DADO = 'DM7904' AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,11),6)) = 1 AND nfe = ?";
        sql += " AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,22),8)) = 1 AND embarque > 0";
        sql += " GROUP BY pedido, oft_ofp, pre_nota, nfe, embarque, entrega";
        return selectRegistroPedidoSql(sql, nfe);
    }
    
    /**
     * Same layout as selectRegistroPedidoNfeEmbarque under a different COD_DEPOSITO_DADO, but the
     * integer from characters 15-22 goes to entrega, and rows whose content equals a single space
     * are excluded.
     */
    public Pedido selectRegistroPedidoNfeEntrega(String nfe) throws Exception {
        String sql = "SELECT 0 AS pedido, 0 AS oft_ofp, 0 AS pre_nota, Right(Left(CONTEUDO_REG_APOS,11),6) AS nfe,";
        sql += " 0 AS embarque, convert(Right(Left(CONTEUDO_REG_APOS,22),8), SQL_INTEGER) AS entrega";
        sql += " FROM "+this.alias+"DS0795";
        sql += " WHERE DS0795.COD_DEPOSITO_DADO = 'DM0618' AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,11),6)) = 1 AND nfe = ?";
        sql += " AND IsNumeric(Right(Left(CONTEUDO_REG_APOS,22),8)) = 1 AND DS0795.CONTEUDO_REG_APOS <> ' ' AND entrega > 0";
        sql += " GROUP BY pedido, oft_ofp, pre_nota, nfe, embarque, entrega";
        return selectRegistroPedidoSql(sql, nfe);
    }
    
    /**
     * Closes the shared instrucao when the DAO is garbage-collected; a close failure is ignored,
     * and a Throwable from Object.finalize is wrapped in an Exception.
     */
    @Override
    protected void finalize() throws Exception {
        
         try {
             if (instrucao != null) { instrucao.close(); }
         } catch (SQLException e) {
             // falha ao fechar a instrucao e ignorada
         } finally {
             try {
                 super.finalize();
             } catch (Throwable ex) {
                 throw new Exception(ex);
             }
         }
    }
}
