/*
 * Test helpers. esperar polls a condition until a time limit. The other helpers build on it to
 * find a visible window by title and to close an option dialog. campo reads private fields by
 * reflection, so tests can drive the generated Swing components, and gravarParametros writes a
 * parameters file.
 */
package integrador;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Ajuda dos testes: espera por janelas e condições, lê componentes privados dos formulários e
 * grava o KBITRIX.properties de um diretório.
 */
public final class Janelas {

    private Janelas() {
    }

    public static void esperar(BooleanSupplier condicao, String descricao) throws Exception {
        // Gives up after 30 seconds, checking every 100 ms.
        long limite = System.currentTimeMillis() + 30000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("Tempo esgotado: " + descricao);
            }
            Thread.sleep(100);
        }
    }

    public static Window esperarJanela(String titulo) throws Exception {
        // A lambda can only capture effectively final locals, so the match is passed out through a
        // one-element array.
        final Window[] achada = new Window[1];
        esperar(() -> {
            for (Window janela : Window.getWindows()) {
                // Only Frame and Dialog carry titles. Other windows get null and never match.
                String tituloJanela = janela instanceof Frame ? ((Frame) janela).getTitle()
                        : janela instanceof Dialog ? ((Dialog) janela).getTitle() : null;
                // getWindows also lists hidden or disposed windows, so only showing ones count.
                if (janela.isShowing() && titulo.equals(tituloJanela)) {
                    achada[0] = janela;
                    return true;
                }
            }
            return false;
        }, "janela " + titulo);
        return achada[0];
    }

    /** Fecha o JOptionPane aberto com o título dado e devolve a sua mensagem. */
    public static String fecharMensagem(String titulo) throws Exception {
        JDialog dialogo = (JDialog) esperarJanela(titulo);
        // Assumes the option dialog holds its JOptionPane as the first component of its content
        // pane.
        JOptionPane painel = (JOptionPane) dialogo.getContentPane().getComponent(0);
        // Disposes on the event thread and waits, so the dialog is gone before the message is
        // returned.
        SwingUtilities.invokeAndWait(dialogo::dispose);
        return String.valueOf(painel.getMessage());
    }

    @SuppressWarnings("unchecked")
    public static <T> T campo(Object objeto, String nome) throws Exception {
        Field field = objeto.getClass().getDeclaredField(nome);
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there under exactly this name; setAccessible lets private fields be read.
        field.setAccessible(true);
        return (T) field.get(objeto);
    }

    public static void gravarParametros(File diretorio, Properties parametros) throws IOException {
        try (FileOutputStream arquivo = new FileOutputStream(new File(diretorio, "KBITRIX.properties"))) {
            // Replaces the whole file with the given properties.
            parametros.store(arquivo, "");
        }
    }
}
