/*
 * Starts the whole program with a parameters file that holds only DIR_LOG, so no interval is set.
 * It then checks that the missing-interval warning reaches both the window and integrador.log in
 * that directory.
 */
package integrador;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JTextArea;

import org.junit.Test;

public class FrIntegradorTest {

    @Test
    public void inicioSemIntervaloAvisaNaJanelaENoLog() throws Exception {
        File dirLog = Files.createTempDirectory("log").toFile();
        Properties parametros = new Properties();
        parametros.setProperty("DIR_LOG", dirLog.getAbsolutePath());
        // Written to the working directory, where the program looks for KBITRIX.properties.
        Janelas.gravarParametros(new File("."), parametros);

        FrIntegrador.main(new String[0]);

        String aviso = "Intervalo de execução não configurado";
        FrIntegrador janela = (FrIntegrador) Janelas.esperarJanela("Integrador Bitrix24");
        JTextArea mensagens = Janelas.campo(janela, "taMensagens");
        // The warning comes from the background loop and is appended on the event thread, so the
        // test polls instead of reading it at once.
        Janelas.esperar(() -> mensagens.getText().contains(aviso), "aviso na janela");
        String log = new String(Files.readAllBytes(new File(dirLog, "integrador.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains(aviso));
    }
}
