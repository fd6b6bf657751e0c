/*
 * Reads rows of table DM0099 under a schema alias and turns each row into a DM0099 object. The
 * public lookups build SQL text by concatenating the key values, log it through Controle.info, and
 * pass it to selectRegistroSql, which keeps the first row, or to selectLista, which keeps every
 * row. Both of those run each row through getObjectFromResult. All queries share one Statement, so
 * a result must be fully read before the next query on the same DAO, because JDBC closes a
 * Statement's open ResultSet when it executes again.
 */
package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.logica.Controle;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class DM0099DAO {

    private final ConexaoPervasive conexaoPervasive;
    /**
     * Created once in the constructor and reused by every query; forward-only and read-only suit
     * the single pass each method makes over its result.
     */
    private final Statement instrucao;
    private final String alias;

    public DM0099DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception {
        this.conexaoPervasive = conexaoPervasive;
        this.instrucao = this.conexaoPervasive.getConexao().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        // The trailing dot lets table names be appended directly, so an alias "dados" yields
        // "dados.DM0099".
        this.alias = alias + ".";
    }

    /**
     * Maps the current row without moving the cursor. Every SQLException from a getter is rethrown
     * with the name of the column being read. String columns are trimmed of padding. A SQL NULL in
     * a string column makes trim or charAt throw NullPointerException, which is not caught here
     * and passes up unchanged.
     */
    private DM0099 getObjectFromResult(ResultSet resultado) throws Exception {
        DM0099 dm0099 = new DM0099();
        try {
            // getInt returns 0 for a SQL NULL, so numeric fields read as zero rather than failing.
            dm0099.setPREF_DOC(resultado.getInt("PREF_DOC"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna PREF_DOC", exception);
        }

        try {
            dm0099.setNUM_PED(resultado.getInt("NUM_PED"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna NUM_PED", exception);
        }

        try {
            dm0099.setCOD_TRANS_COMERCIAL(resultado.getString("COD_TRANS_COMERCIAL").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_TRANS_COMERCIAL", exception);
        }

        try {
            dm0099.setCOD_CLI(resultado.getString("COD_CLI").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_CLI", exception);
        }

        try {
            dm0099.setDATA_EMISSAO(resultado.getInt("DATA_EMISSAO"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna DATA_EMISSAO", exception);
        }

        try {
            dm0099.setDATA_ENTRADA(resultado.getInt("DATA_ENTRADA"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna DATA_ENTRADA", exception);
        }

        try {
            dm0099.setCOD_PED_CLIENTE(resultado.getString("COD_PED_CLIENTE").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_PED_CLIENTE", exception);
        }

        try {
            dm0099.setCOD_PED_REP(resultado.getString("COD_PED_REP").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_PED_REP", exception);
        }

        try {
            dm0099.setCOD_LOCAL_COBR(resultado.getString("COD_LOCAL_COBR").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_LOCAL_COBR", exception);
        }

        try {
            dm0099.setCOD_LOCAL_ENTR(resultado.getString("COD_LOCAL_ENTR").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_LOCAL_ENTR", exception);
        }

        try {
            dm0099.setCOD_TRANSP(resultado.getString("COD_TRANSP").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_TRANSP", exception);
        }

        try {
            dm0099.setCOD_VIA_TRANSP(resultado.getString("COD_VIA_TRANSP").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_VIA_TRANSP", exception);
        }

        try {
            // Only the first character is kept; an empty string makes charAt throw
            // StringIndexOutOfBoundsException, which is not wrapped.
            dm0099.setTIPO_FRETE(resultado.getString("TIPO_FRETE").charAt(0));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna TIPO_FRETE", exception);
        }

        try {
            dm0099.setDATA_ORCAMENTO(resultado.getInt("DATA_ORCAMENTO"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna DATA_ORCAMENTO", exception);
        }

        try {
            dm0099.setCOD_COND_PAG(resultado.getString("COD_COND_PAG").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_COND_PAG", exception);
        }

        try {
            dm0099.setSIT_ENCARGO_FIN(resultado.getString("SIT_ENCARGO_FIN").charAt(0));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna SIT_ENCARGO_FIN", exception);
        }

        try {
            dm0099.setPERC_ENCARGO_INC(resultado.getBigDecimal("PERC_ENCARGO_INC"));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna PERC_ENCARGO_INC", exception);
        }

        try {
            dm0099.setFL_ENTREGA_PARCIAL(resultado.getString("FL_ENTREGA_PARCIAL").charAt(0));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna FL_ENTREGA_PARCIAL", exception);
        }

        try {
            dm0099.setCOD_MOEDA(resultado.getString("COD_MOEDA").trim());
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna COD_MOEDA", exception);
        }

        try {
            // The stored total is the result of FormatarDados.multiplicaConvMon, not the raw
            // column value.
            dm0099.setVAL_TOT(integrador.formatter.FormatarDados.multiplicaConvMon(resultado.getBigDecimal("VAL_TOT")));
        } catch (java.sql.SQLException exception) {
            throw new Exception("DM0099DAO - Banco de dados desatualizado, nao existe coluna VAL_TOT", exception);
        }
        return dm0099;
    }

    /**
     * Returns null when nothing matches. When several rows match, only the first is mapped, and
     * the log still reports one record.
     */
    private DM0099 selectRegistroSql(String sql) throws Exception {
        Controle.info("DM0099DAO", sql);
        ResultSet resultado = this.instrucao.executeQuery(sql);
        if (!resultado.next()) {
            Controle.info("DM0099DAO", "Resultado: 0 Registros");
            return null;
        }
        Controle.info("DM0099DAO", "Resultado: 1 Registro");
        return getObjectFromResult(resultado);
    }

    /**
     * Keys are concatenated straight into the SQL, so a null Integer becomes the text "null" in
     * the where clause.
     */
    public DM0099 selectRegistro(Integer PREF_DOC, Integer NUM_PED) throws Exception {
        String sql = "select * from " + this.alias + "DM0099";
        sql = sql + " where PREF_DOC = " + PREF_DOC + " and NUM_PED = " + NUM_PED + "";
        return selectRegistroSql(sql);
    }
    /**
     * Only the two key fields of the argument are used; its other fields play no part in the
     * lookup.
     */
    public DM0099 selectRegistro(DM0099 dm0099) throws Exception {
        return selectRegistro(dm0099.getPREF_DOC(), dm0099.getNUM_PED());
    }

    /**
     * Maps every row in the order the query returns them. The result is an empty list, never null,
     * when no row matches.
     */
    private ArrayList<DM0099> selectLista(String sql) throws Exception {
        Controle.info("DM0099DAO", sql);
        ResultSet resultado = this.instrucao.executeQuery(sql);
        ArrayList<DM0099> dm0099List = new ArrayList<>();
        while (resultado.next()) {
            dm0099List.add(getObjectFromResult(resultado));
        }
        Controle.info("DM0099DAO", "Resultado: " + dm0099List.size() + " registros");
        return dm0099List;
    }

    /**
     * A null argument drops the filter on that column. The three-way comparison still matches any
     * non-null value, so rows whose column is NULL are left out. For (5, null) the SQL is "select
     * * from X.DM0099 where 1 = 1  and PREF_DOC = 5 and ( NUM_PED > 0 or NUM_PED = 0 or NUM_PED <
     * 0 ) order by PREF_DOC,NUM_PED". The "1 = 1" lets every condition start with "and".
     */
    public ArrayList<DM0099> selectListaRegistros(Integer PREF_DOC, Integer NUM_PED) throws Exception {
        String sql = "select * from " + this.alias + "DM0099 where 1 = 1 ";
        if (PREF_DOC != null) {
            sql = sql + " and PREF_DOC = " + PREF_DOC;
        } else {
            sql = sql + " and ( PREF_DOC > 0 or PREF_DOC = 0 or PREF_DOC < 0 )";
        }
        if (NUM_PED != null) {
            sql = sql + " and NUM_PED = " + NUM_PED;
        } else {
            sql = sql + " and ( NUM_PED > 0 or NUM_PED = 0 or NUM_PED < 0 )";
        }
        sql = sql + " order by PREF_DOC,NUM_PED";
        return selectLista(sql);
    }

    /**
     * Returns every row whose two key columns are both non-null, sorted by PREF_DOC and then
     * NUM_PED.
     */
    public ArrayList<DM0099> selectListaTodosRegistros() throws Exception {
        return selectListaRegistros(null, null);
    }

    /**
     * Checks existence by running the full keyed select and mapping the row, so a mapping failure
     * raises an exception instead of returning false.
     */
    public boolean existeRegistro(DM0099 dm0099) throws Exception {
        return selectRegistro(dm0099) != null;
    }
}
