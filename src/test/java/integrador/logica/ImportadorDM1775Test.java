/*
 * Runs the integrator's Controle against a database that BancoTeste opens from a named sample and
 * checks the DM1775 event rows it leaves behind. The first test checks the rows created, their
 * keys, the messages shown in the window and that a second run adds nothing. The second test
 * inserts an SE row itself, holds the key sequence, and expects that row to be the only one after
 * the run.
 */
package integrador.logica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import integrador.FrIntegrador;
import integrador.Janelas;
import integrador.database.BancoTeste;
import integrador.database.ConexaoPervasive;
import integrador.database.dao.DM1775;
import integrador.database.dao.DM1775DAO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImportadorDM1775Test {

    /**
     * Turns each DM1775 row into one line and adds its CH_INDICE to chaves. The lines are sorted
     * so that comparing them doesn't depend on the order of the select. The bracket joins RET_ID,
     * JSON_RET and the trimmed FL_STATUS_BITRIX, so "[]" means all three render as empty text.
     * HORA_ENVIO is reduced to its sign, so a trailing 0 means a zero hour.
     */
    private List<String> eventos(DM1775DAO dao, List<Long> chaves) throws Exception {
        List<String> eventos = new ArrayList<>();
        for (DM1775 dm1775 : dao.selectListaTodosRegistros()) {
            chaves.add(dm1775.getCH_INDICE());
            eventos.add(dm1775.getNUM_PEDIDO() + " " + dm1775.getOFT_OFP() + " " + dm1775.getTIPO_EVENTO() + " "
                    + dm1775.getPRE_NOTA() + " " + dm1775.getNUM_NF() + " " + dm1775.getDATA_EVENTO() + " ["
                    + dm1775.getRET_ID() + dm1775.getJSON_RET() + dm1775.getFL_STATUS_BITRIX().toString().trim() + "] "
                    + dm1775.getDATA_ENVIO() + " " + dm1775.getHORA_ENVIO().signum());
        }
        Collections.sort(eventos);
        return eventos;
    }

    @Test
    public void importaOsEventosDosPedidosListadosUmaVezSo() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirComExemplo("IMPORTA");
        BancoTeste.gravarParametros("IMPORTA");
        FrIntegrador janela = new FrIntegrador();
        Controle controle = new Controle(janela);

        controle.executar();

        DM1775DAO dao = new DM1775DAO("IMPORTA", conexao);
        List<Long> chaves = new ArrayList<>();
        List<String> eventos = eventos(dao, chaves);
        // The fields are order, OFT_OFP, event, pre-note, invoice, event date, bracket, send date
        // and hour sign. For example, "4012345 12345 ET 54321 1234 20261210 [] 0 0" is an ET event
        // of order 4012345 with invoice 1234 that has not been sent.
        assertEquals(Arrays.asList(
                "4012345 12345 AE 54321 1234 0 [] 0 0",
                "4012345 12345 ET 54321 1234 20261210 [] 0 0",
                "4012345 12345 RC 54321 1234 20261215 [] 0 0",
                "4012345 12345 SE 54321 0 0 [] 0 0",
                "4077777 44444 SE 54323 0 0 [] 0 0",
                "6018314 18314 AE 54322 1235 0 [] 0 0",
                "6018314 18314 SE 54322 0 0 [] 0 0"), eventos);
        Collections.sort(chaves);
        // Seven rows take the consecutive keys 42 to 48, one each.
        assertEquals(Arrays.asList(42L, 43L, 44L, 45L, 46L, 47L, 48L), chaves);

        // An empty task run with invokeAndWait waits for the tasks already queued on the Swing
        // event thread, so messages posted there before it are in the text area when it is read.
        SwingUtilities.invokeAndWait(() -> { });
        String mensagens = ((JTextArea) Janelas.campo(janela, "taMensagens")).getText();
        assertTrue(mensagens, mensagens.contains("Pedido 4000002 não importado. UF: RJ"));
        assertFalse(mensagens, mensagens.contains("5000001"));

        // A second run over the same data must leave exactly the same rows, so no event is
        // imported twice.
        controle.executar();
        assertEquals(eventos, eventos(dao, new ArrayList<>()));
    }

    @Test
    public void semChaveDaSequenciaNaoIncluiEvento() throws Exception {
        ConexaoPervasive conexao = BancoTeste.abrirComExemplo("SEMCHAVE");
        BancoTeste.gravarParametros("SEMCHAVE");
        DM1775DAO dao = new DM1775DAO("SEMCHAVE", conexao);
        DM1775 preNota = new DM1775();
        preNota.setCH_INDICE(41L);
        preNota.setNUM_PEDIDO("6018314");
        preNota.setOFT_OFP("18314");
        preNota.setTIPO_EVENTO("SE");
        preNota.setPRE_NOTA("54322");
        dao.inserir(preNota);
        // With the sequence held, the run can't get a key for a new row, so the row inserted above
        // with key 41 must be the only one afterwards.
        BancoTeste.segurarSequencia(conexao, "SEMCHAVE");

        new Controle(new FrIntegrador()).executar();

        conexao.getConexao().commit();
        assertEquals(Arrays.asList("6018314 18314 SE 54322 0 0 [] 0 0"), eventos(dao, new ArrayList<>()));
    }
}
