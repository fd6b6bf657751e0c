/*
 * Main window of the integrator. It shows timestamped messages and opens the configuration through
 * the Controle. Its main method starts a background loop that runs the integration over and over.
 * Every message is appended to the text area on the Swing event thread, and it is also appended to
 * integrador.log in the DIR_LOG directory once a Controle has been wired in. main must assign
 * controle before the loop starts; frames built without main keep it null, so they only show
 * messages and their button does nothing. Each turn of the loop waits INTERVALO milliseconds, or
 * 60 seconds while no interval is configured.
 */
package integrador;

import integrador.formatter.FormatarDados;
import integrador.logica.Controle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Janela principal do integrador: mostra as mensagens de execução e abre as configurações.
 */
public class FrIntegrador extends javax.swing.JFrame {

    /**
     * File name created inside DIR_LOG. Every message adds one line to it.
     */
    private static final String ARQUIVO_LOG = "integrador.log";
    // Espera até verificar de novo um intervalo ainda não configurado (milissegundos).
    private static final int ESPERA_SEM_INTERVALO = 60000;

    /**
     * Assigned only by main, after the Controle is built with this frame. While it is null,
     * gravarLog writes nothing and the configuration button is ignored.
     */
    private Controle controle;

    public FrIntegrador() {
        initComponents();
        setTitle("Integrador Bitrix24");
        this.setLocationRelativeTo(null);
        ImageIcon icone = new ImageIcon(this.getClass().getResource("/integrador/image/kugel.png"));
        this.setIconImage(icone.getImage());
    }

    /**
     * Acrescenta a mensagem, com data e hora, à área de mensagens e ao arquivo de log do
     * diretório DIR_LOG, quando informado.
     */
    public void imprimirMensagem(String mensagem) {
        // The timestamp is taken once, on the caller's thread, so the window and the log file show
        // exactly the same text.
        final String linha = FormatarDados.getDataHoraAtualFormatada() + " - " + mensagem;
        // imprimirMensagem is called from the execution thread, and Swing components may only be
        // changed on the event thread, so the append is queued instead of done here.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                taMensagens.append(linha + "\n");
            }
        });
        // The file is written on the calling thread, right after the window update is queued. It
        // can therefore land before the text appears on screen.
        gravarLog(linha);
    }

    /**
     * Synchronized on the frame so that lines written at the same time by different threads are
     * appended one after another.
     */
    private synchronized void gravarLog(String linha) {
        if (controle == null) {
            return;
        }
        // The directory is read from the parameters on every message instead of being kept.
        String dirLog = controle.getParametros().getDirLog();
        // A missing or blank DIR_LOG turns file logging off, and messages then go only to the
        // window.
        if (dirLog == null || dirLog.trim().isEmpty()) {
            return;
        }
        // The true argument opens the file in append mode. The file is opened and closed for each
        // line. An IOException, for example when the directory does not exist, is only logged, and
        // the message still shows in the window.
        try (FileWriter arquivo = new FileWriter(new File(dirLog, ARQUIVO_LOG), true)) {
            arquivo.write(linha + System.getProperty("line.separator"));
        } catch (IOException ex) {
            Logger.getLogger(FrIntegrador.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        toolBarIntegrador = new javax.swing.JToolBar();
        btConfiguracao = new javax.swing.JButton();
        spMensagens = new javax.swing.JScrollPane();
        taMensagens = new javax.swing.JTextArea();

        // Closing the window ends the JVM, and the daemon execution thread with it.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        toolBarIntegrador.setFloatable(false);
        toolBarIntegrador.setRollover(true);

        btConfiguracao.setText("Configurações");
        btConfiguracao.setToolTipText("Configurações da integração");
        btConfiguracao.setFocusable(false);
        btConfiguracao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConfiguracaoActionPerformed(evt);
            }
        });
        toolBarIntegrador.add(btConfiguracao);

        // Read-only for the user; only imprimirMensagem adds text.
        taMensagens.setEditable(false);
        taMensagens.setColumns(80);
        taMensagens.setRows(25);
        spMensagens.setViewportView(taMensagens);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBarIntegrador, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(spMensagens)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(toolBarIntegrador, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(spMensagens))
        );

        // The preferred size comes from the 80 columns by 25 rows set on the text area.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btConfiguracaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConfiguracaoActionPerformed
        // Frames that were not started through main never get a Controle, so the click is ignored
        // there.
        if (controle != null) {
            controle.abrirConfiguracao();
        }
    }//GEN-LAST:event_btConfiguracaoActionPerformed

    /**
     * Executa a integração ao iniciar e depois a cada Controle.INTERVALO milissegundos, lido de
     * novo a cada volta para que uma alteração salva valha na próxima.
     */
    public static void main(String args[]) {
        // Stored in a static field before the Controle is built, so Controle can read the
        // command-line arguments.
        Controle.argumentos = args;
        final FrIntegrador frIntegrador = new FrIntegrador();
        final Controle controle = new Controle(frIntegrador);
        // Wired in before the window is shown and before the loop starts, so the button and log
        // writing work from the first message.
        frIntegrador.controle = controle;
        frIntegrador.setVisible(true);

        Thread execucao = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // INTERVALO is static and read again on every turn. A value saved in the
                    // configuration therefore takes effect after the current wait ends.
                    if (Controle.INTERVALO > 0) {
                        controle.executar();
                    } else {
                        // Nothing runs until an interval is set, and this warning repeats once per
                        // wait.
                        frIntegrador.imprimirMensagem("Intervalo de execução não configurado. Informe o intervalo (em minutos) nas configurações.");
                    }
                    try {
                        // Example: an interval of 5 minutes is stored as 300000 ms, so the loop
                        // runs and then sleeps 5 minutes; with INTERVALO at 0 it warns and sleeps
                        // 60000 ms.
                        Thread.sleep(Controle.INTERVALO > 0 ? Controle.INTERVALO : ESPERA_SEM_INTERVALO);
                    } catch (InterruptedException ex) {
                        // An interrupt ends the loop for good.
                        return;
                    }
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive, and main returns right after
        // starting it.
        execucao.setDaemon(true);
        execucao.start();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btConfiguracao;
    private javax.swing.JScrollPane spMensagens;
    /**
     * Tests read this field by name through reflection, so renaming it breaks them.
     */
    private javax.swing.JTextArea taMensagens;
    private javax.swing.JToolBar toolBarIntegrador;
    // End of variables declaration//GEN-END:variables
}
