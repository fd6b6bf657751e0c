/*
 * Drives the configuration dialog through its private components. Saving must write the passwords
 * encrypted and update the interval, and closing without saving must leave the file byte for byte
 * the same. The e-mail test must report success against a local SMTP server and failure once that
 * server is stopped.
 */
package integrador.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import integrador.FrIntegrador;
import integrador.Janelas;
import integrador.logica.Controle;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class DlgConfigTest {

    /**
     * Title used to find the dialog among the open windows.
     */
    private static final String TITULO = "Configurações - Bitrix24";

    private DlgConfig abrir(Controle controle) throws Exception {
        // Queued on the event thread and not waited for, so the test thread stays free to find and
        // drive the window.
        SwingUtilities.invokeLater(controle::abrirConfiguracao);
        return (DlgConfig) Janelas.esperarJanela(TITULO);
    }

    private void digitar(DlgConfig dlg, String campo, String texto) throws Exception {
        JTextComponent componente = Janelas.campo(dlg, campo);
        // Waits until the text is set, so later steps see it.
        SwingUtilities.invokeAndWait(() -> componente.setText(texto));
    }

    private void clicar(DlgConfig dlg, String botao) throws Exception {
        JButton componente = Janelas.campo(dlg, botao);
        // Not waited for, because the click can open a message dialog that only the test thread
        // will close.
        SwingUtilities.invokeLater(componente::doClick);
    }

    @Test
    public void salvarGravaSenhasCriptografadasEFecharNaoGrava() throws Exception {
        File arquivo = new File("KBITRIX.properties");
        // The file is deleted first so the assertion proves the Controle constructor creates it.
        arquivo.delete();
        Controle controle = new Controle(new FrIntegrador());
        assertTrue(arquivo.exists());

        DlgConfig dlg = abrir(controle);
        digitar(dlg, "tfServidorPsql", "localhost");
        digitar(dlg, "pwSenhaPsql", "senha-psql");
        digitar(dlg, "pwSenhaProxy", "senha-proxy");
        digitar(dlg, "tfIntervalo", "5");
        clicar(dlg, "btSalvar");
        Janelas.esperar(() -> !dlg.isShowing(), "fechar diálogo");
        // Saving shows a confirmation with the default message title, which must be closed before
        // the file is inspected.
        Janelas.fecharMensagem(UIManager.getString("OptionPane.messageDialogTitle"));

        // The raw file must hold ciphertext, not the typed passwords.
        String senhaGravada = ArquivoProperties.lerProperties(arquivo.getName(), "SENHA_PSQL");
        assertNotEquals("senha-psql", senhaGravada);
        assertNotEquals("senha-proxy", ArquivoProperties.lerProperties(arquivo.getName(), "PROXY_PASS"));
        // A new Controle reads the file again and decrypts, giving the typed values back.
        Parametros lidos = new Controle(new FrIntegrador()).getParametros();
        assertEquals("senha-psql", lidos.getSenhaPSQL());
        assertEquals("senha-proxy", lidos.getProxyPass());
        assertEquals(Integer.valueOf(5), lidos.getIntervalo());
        // The interval is typed in minutes and kept in milliseconds: 5 becomes 5 * 60 * 1000 =
        // 300000.
        assertEquals(Integer.valueOf(5 * 60 * 1000), Controle.INTERVALO);

        // Snapshot of the file to compare after closing without saving.
        byte[] antes = Files.readAllBytes(arquivo.toPath());
        DlgConfig outro = abrir(controle);
        // Reopening shows the saved server, so the dialog loads its fields from the stored
        // parameters.
        assertEquals("localhost", ((JTextComponent) Janelas.campo(outro, "tfServidorPsql")).getText());
        digitar(outro, "tfServidorPsql", "outro");
        clicar(outro, "btFechar");
        Janelas.esperar(() -> !outro.isShowing(), "fechar diálogo");
        // The edit to "outro" was discarded, so the file is unchanged.
        assertArrayEquals(antes, Files.readAllBytes(arquivo.toPath()));
    }

    @Test
    public void testarEnvioDizSucessoOuFalha() throws Exception {
        GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
        // This account matches the sender and password typed into the dialog below.
        greenMail.setUser("origem@localhost", "senha");
        greenMail.start();
        DlgConfig dlg = abrir(new Controle(new FrIntegrador()));
        digitar(dlg, "tfServidorEmail", "localhost");
        digitar(dlg, "tfPortaEmail", String.valueOf(ServerSetupTest.SMTP.getPort()));
        digitar(dlg, "tfEmail", "origem@localhost");
        digitar(dlg, "pwSenhaEmail", "senha");
        JTextArea destinos = Janelas.campo(dlg, "taListaEmails");
        // One destination address per line.
        SwingUtilities.invokeAndWait(() -> destinos.setText("destino@localhost\n"));

        clicar(dlg, "btTestarEnvio");
        // A successful send is reported in a dialog titled "Sucesso".
        Janelas.fecharMensagem("Sucesso");
        assertEquals(1, greenMail.getReceivedMessages().length);
        assertEquals("E-mail de Teste - Integração Bitrix24", greenMail.getReceivedMessages()[0].getSubject());

        // With the server stopped, the same send must fail and be reported under "Falha".
        greenMail.stop();
        clicar(dlg, "btTestarEnvio");
        Janelas.fecharMensagem("Falha");
        clicar(dlg, "btFechar");
    }
}
