/*
 * Exercises the DAOs on test databases opened through BancoTeste. The tests cover copying table
 * records, taking the next key from DM1455 while another connection holds it, and the full cycle
 * of insert, update, filter, lock and delete on DS0795 and DM1775. They also cover the refusal to
 * lock outside a transaction and the reading of ERP records loaded from the example script. Each
 * test opens its own named database, emptied at opening, so the tests do not depend on each other.
 */
package integrador.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import integrador.database.BancoTeste;
import integrador.database.ConexaoPervasive;

import java.math.BigDecimal;
import java.sql.SQLException;

import org.junit.Test;

public class DaosTest {

    /** Uma tabela comum, com campos privados e o número de série. */
    public static class TabelaPrivada extends TabelaBD {
        private static final long serialVersionUID = 1L;
        private String valor;

        @Override
        public String getDadosTabela(String tipoTabela) {
            // Returns the field whatever table type is asked for.
            return valor;
        }
    }

    @Test
    public void cloneECopyToCopiamCamposPrivados() {
        TabelaPrivada original = new TabelaPrivada();
        original.valor = "x";
        // clone returns the subclass type, so the private field can be read without a cast.
        assertEquals("x", TabelaBD.clone(original).valor);
        TabelaPrivada copia = new TabelaPrivada();
        original.copyTo(copia);
        assertEquals("x", copia.valor);
    }

    @Test
    public void dm1455EmUsoDesfazEVoltaAoAutoCommit() throws Exception {
        ConexaoPervasive erp = BancoTeste.abrirComExemplo("DAOS1455");
        // A second connection takes the DM1775 sequence row in DM1455 inside an open transaction,
        // and sessions opened afterwards wait only 100 ms for it.
        BancoTeste.segurarSequencia(erp, "DAOS1455");
        ConexaoPervasive conexao = new ConexaoPervasive("localhost", "DAOS1455", "sa", "");
        assertTrue(conexao.conectar());
        DM1455DAO dao = conexao.getDM1455DAO();
        try {
            // Must fail with SQLException once the 100 ms wait runs out.
            dao.getProximoChIndice("DM1775");
            throw new AssertionError("chave obtida com a sequência em uso");
        } catch (SQLException ex) {
            // Even after that failure the DAO's connection is back in auto-commit, so it is still
            // usable.
            assertTrue(conexao.getConexao().getAutoCommit());
        }
        // Committing releases the row, and the same DAO then gets its key.
        erp.getConexao().commit();
        assertEquals(42L, dao.getProximoChIndice("DM1775"));
    }

    private DS0795 ds0795(String id, String deposito, int data) {
        DS0795 ds0795 = new DS0795();
        ds0795.setID(id);
        ds0795.setCOD_DEPOSITO_DADO(deposito);
        ds0795.setCOD_PROG("PROG");
        ds0795.setCOD_TRANS_ARQ('I');
        ds0795.setDATA_GRAV(data);
        ds0795.setHORA_GRAV(10.3);
        // The content has an apostrophe; it is read back later with a backquote in its place.
        ds0795.setCONTEUDO_REG_APOS("conteúdo d'água");
        return ds0795;
    }

    @Test
    public void ds0795IncluiAlteraFiltraAlocaEApaga() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirVazio("DAOS795");
        DS0795DAO dao = new DS0795DAO("DAOS795", conexao);
        // Must report true on a freshly emptied database before any record is written.
        assertTrue(dao.verificaExisteTabela());
        dao.inserir(ds0795("A1", "DM1305", 20261201));
        DS0795 alterado = ds0795("A2", "DM0052", 20261205);
        // gravar on the same ID first inserts and then updates. Only two records exist (A1 and
        // A2), as the final count of 1 after deleting A2 confirms.
        dao.gravar(alterado);
        alterado.setCOD_PROG("OUTRO");
        dao.gravar(alterado);

        // Shows the apostrophe stored as a backquote: "d'água" reads back as "d`água".
        assertEquals("conteúdo d`água", dao.selectRegistro("A1").getCONTEUDO_REG_APOS());
        assertEquals("OUTRO", dao.selectRegistro("A2").getCOD_PROG());
        // HORA_GRAV comes back as a BigDecimal with four decimals: 10.3 becomes 10.3000.
        assertEquals(new BigDecimal("10.3000"), dao.selectRegistro("A2").getHORA_GRAV());
        // Null arguments drop that filter. Filtering on deposit DM0052, transaction 'I' and dates
        // 20261205 to 20261205 matches only A2. Filtering on program PROG matches only A1, because
        // A2 was changed to OUTRO.
        assertEquals(1, dao.selectListaTodosCampos("DM0052", null, null, null, 'I', 20261205, 20261205).size());
        assertEquals(1, dao.selectListaTodosCampos(null, "PROG", null, null, null, null, null).size());

        // alocarRegistro must run inside a transaction, so auto-commit is turned off around it and
        // back on before the delete.
        conexao.getConexao().setAutoCommit(false);
        dao.alocarRegistro(alterado);
        conexao.getConexao().commit();
        conexao.getConexao().setAutoCommit(true);
        dao.apagar(alterado);
        // A missing ID gives null instead of an exception.
        assertNull(dao.selectRegistro("A2"));
        assertEquals(1, dao.selectListaTodosRegistros().size());
    }

    @Test
    public void dm1775GravaAlocaEApaga() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirVazio("DAOS1775");
        DM1775DAO dao = new DM1775DAO("DAOS1775", conexao);
        assertTrue(dao.verificaExisteTabela());
        DM1775 dm1775 = new DM1775();
        dm1775.setCH_INDICE(7L);
        dm1775.setNUM_PEDIDO("4012345");
        dm1775.setTIPO_EVENTO("SE");
        dao.gravar(dm1775);
        dm1775.setRET_ID("15");
        // 14.05 is the hour 14:05 in the double form used by FormatarDados.
        dm1775.setHORA_ENVIO(14.05);
        dao.gravar(dm1775);

        DM1775 lido = dao.selectRegistro(7L);
        assertEquals("15", lido.getRET_ID());
        assertEquals(new BigDecimal("14.0500"), lido.getHORA_ENVIO());
        // A status flag that was never set reads back as a single space.
        assertEquals(Character.valueOf(' '), lido.getFL_STATUS_BITRIX());
        assertEquals(1, dao.selectListaRegistrosPorTipoEvento("SE").size());
        // The record already has RET_ID "15", so it is not listed as lacking one.
        assertEquals(0, dao.selectListaRegistrosSemRetId("4012345", "").size());

        conexao.getConexao().setAutoCommit(false);
        dao.alocarRegistro(dm1775);
        conexao.getConexao().commit();
        conexao.getConexao().setAutoCommit(true);
        dao.apagar(dm1775);
        assertTrue(dao.selectListaTodosRegistros().isEmpty());
    }

    @Test
    public void alocarForaDeTransacaoRecusa() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirVazio("DAOSALOC");
        try {
            // With auto-commit on, the call is refused with a message saying it is outside a
            // transaction.
            new DM1775DAO("DAOSALOC", conexao).alocarRegistros((Long) null);
            throw new AssertionError("alocou fora de transação");
        } catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("fora de uma transação"));
        }
    }

    @Test
    public void cadastrosDoErpListados() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirComExemplo("DAOSERP");
        DC0045DAO dc0045dao = new DC0045DAO("DAOSERP", conexao);
        // Index 1 depends on the order in which selectListaTodosRegistros returns the example
        // records.
        assertEquals("CLIENTE RJ LTDA", dc0045dao.selectListaTodosRegistros().get(1).getNOME_EMPRESA());
        // Three example clients have CGC 0.
        assertEquals(3, dc0045dao.selectListaRegistrosCgc(0).size());
        assertEquals("SP", dc0045dao.selectRegistro("C00003").getSIGLA_UF());

        DM0079DAO dm0079dao = new DM0079DAO("DAOSERP", conexao);
        // Null filters list every example record, here two.
        assertEquals(2, dm0079dao.selectListaRegistros(null, null).size());
        // VAL_TOT_NF comes back with five decimals.
        assertEquals(new BigDecimal("2750.00000"), dm0079dao.selectListaRegistros(1235L, "").get(0).getVAL_TOT_NF());

        DM0099DAO dm0099dao = new DM0099DAO("DAOSERP", conexao);
        assertEquals(5, dm0099dao.selectListaTodosRegistros().size());
        assertEquals("C00002", dm0099dao.selectListaRegistros(4, 2).get(0).getCOD_CLI());
    }
}
