package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.logica.Controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DM1455DAO {

    private final ConexaoPervasive conexaoPervasive;
    private final String alias;

    public DM1455DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception {
        this.conexaoPervasive = conexaoPervasive;
        this.alias = alias + ".";
    }

    /**
     * Hands out the next CH_INDICE for a deposit code. If no row exists, it inserts one and
     * returns 1. Otherwise it stores and returns the old value plus one, so a stored 41 gives 42.
     * The work is committed before returning, or rolled back when it fails.
     */
    public long getProximoChIndice(String codDepositoDado) throws Exception {
        PreparedStatement preparedStatement = this.conexaoPervasive.getConexao().prepareStatement("select CH_INDICE from " + this.alias + "DM1455 where COD_DEPOSITO_DADO = ? FOR UPDATE");
        // Auto-commit is turned off so the FOR UPDATE lock holds until the commit below. That
        // keeps concurrent callers from reading the same value.
        preparedStatement.getConnection().setAutoCommit(false);
        try {
            preparedStatement.setString(1, codDepositoDado);
            Controle.info("DM1455DAO", "select CH_INDICE from " + this.alias + "DM1455 where COD_DEPOSITO_DADO = '" + codDepositoDado + "'");
            ResultSet rs = preparedStatement.executeQuery();
            long chIndice;
            if (rs.next()) {
                chIndice = rs.getLong(1) + 1;
                // The update runs on the same connection, so it belongs to the transaction that
                // holds the lock.
                executeUpdate(preparedStatement, "update " + this.alias + "DM1455 set CH_INDICE = " + chIndice + " where COD_DEPOSITO_DADO = ?", codDepositoDado);
            } else {
                chIndice = 1L;
                executeUpdate(preparedStatement, "insert into " + this.alias + "DM1455 (COD_DEPOSITO_DADO,CH_INDICE) values ( ?, 1 )", codDepositoDado);
            }
            preparedStatement.getConnection().commit();
            Controle.info("DM1455DAO", "CH_INDICE = " + chIndice);
            return chIndice;
        } catch (Exception ex) {
            // A failed select, update or insert releases the lock and leaves the key unchanged.
            preparedStatement.getConnection().rollback();
            throw ex;
        } finally {
            preparedStatement.getConnection().setAutoCommit(true);
            // Closing the statement also closes its result set.
            preparedStatement.close();
        }
    }
    
    // Runs the statement on the same connection, binding the deposit code as its only parameter
    private void executeUpdate(PreparedStatement preparedStatement, String sql, String codDepositoDado) throws Exception {
        Controle.info("DM1455DAO", sql + " [COD_DEPOSITO_DADO = '" + codDepositoDado + "']");
        try (PreparedStatement update = preparedStatement.getConnection().prepareStatement(sql)) {
            update.setString(1, codDepositoDado);
            update.executeUpdate();
        }
    }
}
