/*
 * Reads rows of the DM0079 table and turns each into a DM0079 object. Every query is built as an
 * SQL string prefixed with the schema alias, logged through Controle.info, run on one shared
 * Statement, and mapped row by row through getObjectFromResult. Single lookups return the first
 * matching row or null, and list lookups return every match ordered by NUM_NF and COD_SERIE_NF.
 * Because JDBC closes a Statement's open ResultSet when that Statement runs again, each result
 * must be fully read before the next query on the same DAO.
 */
package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.formatter.FormatarDados;
import integrador.logica.Controle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DM0079DAO {

    private final ConexaoPervasive conexaoPervasive;
    /**
     * Created once in the constructor and reused by every query; forward-only and read-only, so
     * rows can only be walked in order with next().
     */
    private final Statement instrucao;
    /**
     * Stored with a trailing dot, so alias "EMP" makes table references read "EMP.DM0079".
     */
    private final String alias;

    /**
     * The connection from conexaoPervasive must already be open here, since the Statement is
     * created immediately and any failure propagates as an exception.
     */
    public DM0079DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception {
        this.conexaoPervasive = conexaoPervasive;
        this.instrucao = this.conexaoPervasive.getConexao().createStatement(ResultSet.TYPE_FORWARD_ONLY,
                                                                            ResultSet.CONCUR_READ_ONLY);
        this.alias = alias + ".";
    }

    /**
     * Maps the row the cursor currently points at; callers must have called next() first. Each
     * column read is wrapped separately, so a missing column surfaces as an Exception naming that
     * exact column, with the SQLException as its cause.
     */
    private DM0079 getObjectFromResult(ResultSet resultado) throws Exception {
        DM0079 dm0079 = new DM0079();
        try {
            // JDBC getLong yields 0 for an SQL NULL, so a null note number maps to 0.
            dm0079.setNUM_NF(resultado.getLong("NUM_NF"));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna NUM_NF", e);
        }
        try {
            dm0079.setCOD_SERIE_NF(resultado.getString("COD_SERIE_NF").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_SERIE_NF", e);
        }
        try {
            dm0079.setCOD_EMPRESA(resultado.getString("COD_EMPRESA").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_EMPRESA", e);
        }
        try {
            dm0079.setCOD_ESPECIE_DOC(resultado.getString("COD_ESPECIE_DOC").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_ESPECIE_DOC", e);
        }
        try {
            dm0079.setCOD_TRANS_COMERCIAL(resultado.getString("COD_TRANS_COMERCIAL").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_TRANS_COMERCIAL", e);
        }
        try {
            // Only the first character of the column is kept; for example "SX" is stored as 'S'.
            dm0079.setCOD_FISCAL_MERC_SAI(resultado.getString("COD_FISCAL_MERC_SAI").charAt(0));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_FISCAL_MERC_SAI", e);
        }
        try {
            dm0079.setCOD_VIA_TRANSP(resultado.getString("COD_VIA_TRANSP").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_VIA_TRANSP", e);
        }
        try {
            dm0079.setTIPO_FRETE(resultado.getString("TIPO_FRETE").charAt(0));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna TIPO_FRETE", e);
        }
        try {
            // The date is kept as a plain int as stored in the column, with no date parsing.
            dm0079.setDATA_EMISSAO(resultado.getInt("DATA_EMISSAO"));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna DATA_EMISSAO", e);
        }
        try {
            dm0079.setCOD_COND_PAG(resultado.getString("COD_COND_PAG").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_COND_PAG", e);
        }
        try {
            dm0079.setCOD_LOCAL_ENTR(resultado.getString("COD_LOCAL_ENTR").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_LOCAL_ENTR", e);
        }
        try {
            dm0079.setCOD_LOCAL_COBR(resultado.getString("COD_LOCAL_COBR").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_LOCAL_COBR", e);
        }
        try {
            // Monetary columns go through FormatarDados.multiplicaConvMon before being stored, and
            // the same conversion is applied to each VAL_ column below.
            dm0079.setVAL_SEGURO(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_SEGURO")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_SEGURO", e);
        }
        try {
            dm0079.setVAL_FRETE(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_FRETE")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_FRETE", e);
        }
        try {
            dm0079.setVAL_OUTRAS_DESP(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_OUTRAS_DESP")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_OUTRAS_DESP", e);
        }
        try {
            dm0079.setVAL_BASE_ICMS(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_BASE_ICMS")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_BASE_ICMS", e);
        }
        try {
            dm0079.setVAL_ICMS(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_ICMS")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_ICMS", e);
        }
        try {
            dm0079.setVAL_BASE_IPI(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_BASE_IPI")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_BASE_IPI", e);
        }
        try {
            dm0079.setVAL_IPI(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_IPI")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_IPI", e);
        }
        try {
            dm0079.setVAL_TOT_NF(FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_TOT_NF")));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna VAL_TOT_NF", e);
        }
        try {
            dm0079.setCOD_TRANSP(resultado.getString("COD_TRANSP").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_TRANSP", e);
        }
        try {
            dm0079.setPLACA(resultado.getString("PLACA").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna PLACA", e);
        }
        try {
            dm0079.setSIGLA_UF_PLACA(resultado.getString("SIGLA_UF_PLACA").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna SIGLA_UF_PLACA", e);
        }
        try {
            dm0079.setCOD_MARCA(resultado.getString("COD_MARCA").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_MARCA", e);
        }
        try {
            // getInt returns 0 for SQL NULL, so absent volume counts read as 0.
            dm0079.setNUM_VOLUME(resultado.getInt("NUM_VOLUME"));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna NUM_VOLUME", e);
        }
        try {
            dm0079.setQUANT_VOLUME(resultado.getInt("QUANT_VOLUME"));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna QUANT_VOLUME", e);
        }
        try {
            dm0079.setCOD_ESPE_VOLUME(resultado.getString("COD_ESPE_VOLUME").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_ESPE_VOLUME", e);
        }
        try {
            // Gross weight is stored as read, without the monetary conversion applied to the VAL_
            // columns.
            dm0079.setPESO_BRUTO(resultado.getBigDecimal("PESO_BRUTO"));
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna PESO_BRUTO", e);
        }
        try {
            dm0079.setCOD_STATUS_DOC(resultado.getString("COD_STATUS_DOC").trim());
        } catch(SQLException e){
            throw new Exception("DM0079DAO - Banco de dados desatualizado, nao existe coluna COD_STATUS_DOC", e);
        }
        return dm0079;
    }

    /**
     * Runs the full select and row mapping just to test for presence, so a mapping exception
     * propagates instead of returning false.
     */
    public boolean existeRegistro(DM0079 dm0079) throws Exception {
        return (selectRegistro(dm0079) != null);
    }

    /**
     * Reads at most the first row; when several rows match, the rest are ignored and the log still
     * reports one record.
     */
    private DM0079 selectRegistroSql(String sql) throws Exception {
        Controle.info("DM0079DAO", sql);
        ResultSet resultado = instrucao.executeQuery(sql);
        // next() false means no match, which is signalled to callers as null rather than an
        // exception.
        if (!resultado.next()) {
            Controle.info("DM0079DAO", "Resultado: 0 Registros");
            return null;
        }
        Controle.info("DM0079DAO", "Resultado: 1 Registro");
        return getObjectFromResult(resultado);
    }

    /**
     * Collects every row in cursor order; when nothing matches it returns an empty list, never
     * null.
     */
    private ArrayList<DM0079> selectLista(String sql) throws Exception {
        Controle.info("DM0079DAO", sql);
        ResultSet resultado = instrucao.executeQuery(sql);
        ArrayList<DM0079> dm0079List = new ArrayList<>();
        while (resultado.next()) {
            dm0079List.add(getObjectFromResult(resultado));
        }
        Controle.info("DM0079DAO", "Resultado: " + dm0079List.size() + " registros");
        return dm0079List;
    }

    /**
     * Lookup by note number, optionally narrowed by series; a null series drops that condition, so
     * the first row with that number is returned.
     */
    public DM0079 selectRegistro(Long NUM_NF, String COD_SERIE_NF) throws Exception {
        String sql = "select * from " + alias + "DM0079 where NUM_NF = " + NUM_NF;
        if (COD_SERIE_NF != null) {
            // Single quotes are doubled for the SQL literal; for NUM_NF 123 and series A'B the
            // query ends with "NUM_NF = 123 AND COD_SERIE_NF = 'A''B'".
            sql += " AND COD_SERIE_NF = '" + COD_SERIE_NF.replace("'", "''") + "'";
        }
        return selectRegistroSql(sql);
    }

    /**
     * Uses only the key fields NUM_NF and COD_SERIE_NF of the given object; its other fields play
     * no part in the lookup.
     */
    public DM0079 selectRegistro(DM0079 dm0079) throws Exception {
        return selectRegistro(dm0079.getNUM_NF(),dm0079.getCOD_SERIE_NF());
    }

    public ArrayList<DM0079> selectListaRegistros(Long NUM_NF, String COD_SERIE_NF) throws Exception {
        // The constant "1 = 1" lets each optional filter below start with "and"; with both
        // arguments null the whole table is returned.
        String sql = "select * from " + alias + "DM0079 where 1 = 1 ";
        if (NUM_NF != null) {
            sql += " and NUM_NF = " + NUM_NF;
        }
        if (COD_SERIE_NF != null) {
            // Quote doubling here matches the single-record lookup, so both methods build the same
            // literal for a given series.
            sql += " and COD_SERIE_NF = '" + COD_SERIE_NF.replace("'", "''") + "'";
        }
        // Fixed ordering makes the list order predictable for callers regardless of how the
        // database returns rows.
        sql += " order by NUM_NF, COD_SERIE_NF";
        return selectLista(sql);
    }

}
