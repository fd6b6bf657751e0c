/*
 * Runs BitrixTest's main in a separate JVM whose working folder holds only the parameters written
 * here, and captures its combined output in saida.txt. It then checks that the printed JSON uses
 * the field codes taken from STATUS_BITRIX and OBS_BITRIX, and that the deal ID and the category
 * of two orders appear.
 */
package integrador.testes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import integrador.Janelas;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class BitrixTestMainTest {

    @Test
    public void imprimeJsonComOsCamposDosParametrosECategorias() throws Exception {
        File trabalho = Files.createTempDirectory("bitrix").toFile();
        Properties parametros = new Properties();
        parametros.setProperty("STATUS_BITRIX", "UF_CRM_STATUS");
        parametros.setProperty("OBS_BITRIX", "UF_CRM_OBS");
        Janelas.gravarParametros(trabalho, parametros);
        File saida = new File(trabalho, "saida.txt");
        // The child gets the test class path from surefire.test.class.path, which is set only
        // under Maven Surefire. Without that property the argument is null and
        // ProcessBuilder.start throws NullPointerException.
        Process processo = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("surefire.test.class.path"), BitrixTest.class.getName())
                .directory(trabalho).redirectErrorStream(true).redirectOutput(saida).start();

        // waitFor blocks until the child ends. Output goes to a file rather than a pipe, so it
        // can't fill up and stall the child.
        assertEquals(0, processo.waitFor());
        String texto = new String(Files.readAllBytes(saida.toPath()), StandardCharsets.UTF_8);
        assertTrue(texto, texto.contains("\"UF_CRM_STATUS\":\"PEDIDO SENDO SEPARADO NA EXPEDIÇÃO\""));
        assertTrue(texto, texto.contains("\"UF_CRM_OBS\":\"PEDIDO: 0000000; PRE-NOTA: 0000000; VALOR: 0,00; DATA-HORA: 00/00/0000 - 11:11\""));
        assertTrue(texto, texto.contains("\"ID\":\"12287\""));
        assertTrue(texto, texto.contains("Pedido: 5.012494 Categoria: 0"));
        assertTrue(texto, texto.contains("Pedido: 6.018314 Categoria: 8"));
    }
}
