/*
 * Runs one full Controle execution against a local HTTPS Bitrix24 server, a local SMTP server and
 * a test database. The database holds the example data plus prepared events. The tests then check,
 * per event, what was stored in DM1775 (status flag, returned deal id, JSON response, send date),
 * what reached the deals and which e-mail was sent. All setup and the execution happen once, in
 * the @BeforeClass method; the tests only read the captured records.
 */
package integrador.logica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bitrix24.ServidorBitrix24;
import integrador.FrIntegrador;
import integrador.database.BancoTeste;
import integrador.database.ConexaoPervasive;
import integrador.database.dao.DM1775;
import integrador.database.dao.DM1775DAO;
import integrador.formatter.FormatarDados;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class ExportadorDM1775Test {

    private static ServidorBitrix24 bitrix;
    private static GreenMail greenMail;
    /**
     * Keyed by order and event type, for example "4012345 AE", and filled after the execution.
     */
    private static final Map<String, DM1775> eventos = new HashMap<>();

    private static void evento(DM1775DAO dao, long chave, String pedido, String tipo, String retId) throws Exception {
        DM1775 dm1775 = new DM1775();
        dm1775.setCH_INDICE(chave);
        dm1775.setNUM_PEDIDO(pedido);
        // OFT_OFP is the order number without its first two characters: "6055555" gives "55555".
        dm1775.setOFT_OFP(pedido.substring(2));
        dm1775.setTIPO_EVENTO(tipo);
        dm1775.setRET_ID(retId);
        dm1775.setDATA_EVENTO(20261211);
        dao.gravar(dm1775);
    }

    /** Uma execução do programa: importação do exemplo, exportação e e-mail de falhas. */
    @BeforeClass
    public static void executar() throws Exception {
        File chaves = new File("bitrix24-teste.p12");
        bitrix = new ServidorBitrix24("token-teste", new File(System.getProperty("basedir"), "stubs/bitrix24/negocios.json"));
        // Port 0 lets the server choose a free port, which is returned and used in URL_BITRIX. The
        // server also writes its key store to the given file.
        int porta = bitrix.iniciar(0, chaves);
        // The JVM trust store points at that key store, so the HTTPS client accepts the local
        // server's certificate.
        System.setProperty("javax.net.ssl.trustStore", chaves.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", ServidorBitrix24.SENHA_CHAVES);
        greenMail = new GreenMail(ServerSetupTest.SMTP);
        greenMail.setUser("integrador@localhost", "senha");
        greenMail.start();

        ConexaoPervasive conexao = BancoTeste.abrirComExemplo("EXPORTA");
        DM1775DAO dao = new DM1775DAO("EXPORTA", conexao);
        // Estado deixado por execuções anteriores: o negócio 999 não existe mais no Bitrix24.
        evento(dao, 900, "6055555", "AE", "999");
        // Same order as event 900, but pointing at deal 3, which exists.
        evento(dao, 901, "6055555", "ET", "3");
        evento(dao, 902, "4088888", "AE", "999");
        // The extra parameters are given as name and value pairs, and the Bitrix24 field codes set
        // here are the keys that show up on the deals.
        BancoTeste.gravarParametros("EXPORTA", "URL_BITRIX", "https://localhost:" + porta + "/rest/1/",
                "TOKEN_BITRIX", "token-teste", "NUMPED_BITRIX", "UF_CRM_NUMPED", "STATUS_BITRIX", "UF_CRM_STATUS",
                "OBS_BITRIX", "UF_CRM_OBS", "HTTPS_PROTOCOLS", "TLSv1.2", "SERVIDOR_EMAIL_ORIGEM", "localhost",
                "PORTA_EMAIL_ORIGEM", String.valueOf(ServerSetupTest.SMTP.getPort()), "EMAIL_ORIGEM", "integrador@localhost",
                "SENHA_EMAIL_ORIGEM", "senha", "LISTA_EMAIL_DESTINOS", "comercial@localhost");

        // The frame is built without main, so its controle stays null and messages go only to the
        // window, not to a log file.
        new Controle(new FrIntegrador()).executar();

        for (DM1775 dm1775 : dao.selectListaTodosRegistros()) {
            eventos.put(dm1775.getNUM_PEDIDO() + " " + dm1775.getTIPO_EVENTO(), dm1775);
        }
    }

    @AfterClass
    public static void parar() {
        bitrix.parar();
        greenMail.stop();
    }

    private String situacao(String evento) {
        DM1775 dm1775 = eventos.get(evento);
        // Joins the flag, RET_ID and JSON response with spaces, for example "A 1
        // {\"result\":true}".
        return dm1775.getFL_STATUS_BITRIX() + " " + dm1775.getRET_ID() + " " + dm1775.getJSON_RET();
    }

    @Test
    public void enviaOsEventosAosNegociosERegistraOResultado() throws Exception {
        for (String tipo : new String[] {"SE", "AE", "ET", "RC"}) {
            // All four event types of order 4012345 must be sent to deal 1, flagged A and dated
            // today in yyyyMMdd form.
            assertEquals(tipo, "A 1 {\"result\":true}", situacao("4012345 " + tipo));
            assertEquals(FormatarDados.getDataFormatadaInteger(new Date()), eventos.get("4012345 " + tipo).getDATA_ENVIO());
        }
        JSONObject negocio = bitrix.negocio("1");
        assertEquals("PEDIDO RECEBIDO PELO CLIENTE (ENTREGA)", negocio.get("UF_CRM_STATUS"));
        String observacao = (String) negocio.get("UF_CRM_OBS");
        // The observation starts with the order formatted as 4.012345, followed by the NF-e, the
        // total and the delivery date, and the same text goes to COMMENTS.
        assertTrue(observacao, observacao.startsWith("PEDIDO: 4.012345; NFE: 1234; VALOR-TOT: R$ 1500,00; DATA-ENTREGA: 15/12/2026;"));
        assertEquals(observacao, negocio.get("COMMENTS"));
        // Prefix 4 gives category "0", while order 6018314 below, with prefix 6, gives "8".
        assertEquals("0", negocio.get("CATEGORY_ID"));

        assertEquals("A 2 {\"result\":true}", situacao("6018314 AE"));
        assertEquals("PEDIDO AGUARDANDO EMBARQUE (GERADO NFE)", bitrix.negocio("2").get("UF_CRM_STATUS"));
        assertEquals("8", bitrix.negocio("2").get("CATEGORY_ID"));

        // Both events pointing at the missing deal 999 get result false. The order with no other
        // successful event is expected to end flagged F; order 6055555, whose ET event reached
        // deal 3, ends flagged S.
        assertEquals("F 999 {\"result\":false}", situacao("4088888 AE"));
        assertEquals("S 999 {\"result\":false}", situacao("6055555 AE"));
        assertEquals("A 3 {\"result\":true}", situacao("6055555 ET"));
        // A failed send leaves DATA_ENVIO at 0.
        assertEquals(Integer.valueOf(0), eventos.get("4088888 AE").getDATA_ENVIO());
    }

    @Test
    public void pedidoSemNegocioVaiPorEmail() throws Exception {
        // Three spaces: a blank flag followed by empty RET_ID and JSON, so nothing was sent for
        // this order.
        assertEquals("   ", situacao("4077777 SE"));
        MimeMessage[] mensagens = greenMail.getReceivedMessages();
        // Exactly one e-mail arrives, so the failures on deal 999 are not reported by e-mail.
        assertEquals(1, mensagens.length);
        assertEquals("Falha - Integração Bitrix24", mensagens[0].getSubject());
        assertEquals("comercial@localhost", mensagens[0].getAllRecipients()[0].toString());
        // The HTML body indents with &nbsp;, so those entities are turned into spaces before
        // comparing.
        String corpo = ((MimeMultipart) mensagens[0].getContent()).getBodyPart(0).getContent().toString().replace("&nbsp;", " ");
        assertTrue(corpo, corpo.contains("PEDIDO: 4.077777<BR>   CLIENTE: C00001 - CLIENTE SC LTDA<BR>   UF: SC"));
    }
}
