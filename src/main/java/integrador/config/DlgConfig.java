/*
 * Edits a shared Parametros object through a three-tab settings dialog: connections (database,
 * remote service URL, token and field names, proxy), restrictions (state list, run interval, order
 * prefixes, HTTPS protocols, log directory) and outgoing e-mail. The constructor builds the
 * widgets and then copies every parameter into them. The save button copies them all back, sets
 * the salvar flag and disposes the dialog, so whoever opened it checks isSalvar afterwards. The
 * test button pushes only the e-mail fields into parametros and asks Controle to send a message,
 * reporting the outcome in a message box. List settings travel as ';'-separated text or as one
 * entry per line.
 */
package integrador.config;

import integrador.logica.Controle;

import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Modal or not depending on the flag handed to the constructor. It keeps no private copy of the
 * settings: every edit is written straight into the Parametros instance it was given, so the
 * caller sees the changes without any return value.
 */
public class DlgConfig extends javax.swing.JDialog {

    /**
     * Used only by testarEnvio, to send the test e-mail.
     */
    private final Controle controle;
    /**
     * The same object the caller passed in. carregarDadosTela reads it, while salvarDadosTela and
     * testarEnvio write to it.
     */
    private final Parametros parametros;
    /**
     * Starts false and becomes true only in btSalvarActionPerformed. Closing through btFechar or
     * the window's close box leaves it false.
     */
    private boolean salvar;
    
    /**
     * parent and modal go unchanged to JDialog; parametros and controle must be ready for use,
     * because the body reads parametros at once.
     */
    public DlgConfig(java.awt.Frame parent, boolean modal, Parametros parametros, Controle controle) {
        super(parent, modal);
        // Must run first: it creates every text field, and carregarDadosTela below dereferences
        // them. Calling the load before this would hit null fields.
        initComponents();
        setTitle("Configurações - Bitrix24");
        // Passing null centres the dialog on the screen. This comes after the pack() at the end of
        // initComponents, so the centring uses the dialog's real packed size.
        this.setLocationRelativeTo(null);
        this.setResizable(false);
        // The leading "/" makes getResource resolve the path from the classpath root rather than
        // from this class's package.
        ImageIcon icone = new ImageIcon(this.getClass().getResource("/integrador/image/kugel.png"));
        this.setIconImage(icone.getImage());
        // Both references are stored after initComponents but before carregarDadosTela, which
        // reads parametros. Moving these assignments below the load call would make it read a null
        // field.
        this.parametros = parametros;
        this.controle = controle;
        this.salvar = false;
        carregarDadosTela();
    }

    /**
     * One-way copy from parametros into the widgets, each getter into its matching control. It
     * runs once, from the constructor. The loaded values replace design-time defaults such as the
     * path preset on tfDirLog in initComponents.
     */
    private void carregarDadosTela(){
        tfServidorPsql.setText(this.parametros.getServidorPSQL());
        tfBancoPsql.setText(this.parametros.getBancoPSQL());
        tfNumBanco.setText(this.parametros.getNumBancoPSQL());
        tfUsuarioPsql.setText(this.parametros.getUsuarioPSQL());
        pwSenhaPsql.setText(this.parametros.getSenhaPSQL());       
        tfUrl.setText(this.parametros.getUrlBitrix());
        tfToken.setText(this.parametros.getTokenBitrix());
        tfNumPed.setText(this.parametros.getNumPedBitrix());
        tfStatus.setText(this.parametros.getStatusBitrix());
        tfObs.setText(this.parametros.getObsBitrix());
        tfServidorProxy.setText(this.parametros.getProxyServer());
        tfPortaProxy.setText(this.parametros.getProxyPort());
        tfUsuarioProxy.setText(this.parametros.getProxyUser());
        pwSenhaProxy.setText(this.parametros.getProxyPass());
        // Both lists are shown as single strings. salvarDadosTela splits the edited text on ';',
        // so for a load followed by an unchanged save to give back the same list, these string
        // forms have to put ';' between items.
        tfListaUf.setText(this.parametros.getListaUfToString());
        tfPrefDoc.setText(this.parametros.getListaPrefixosToString());
        tfIntervalo.setText(this.parametros.getIntervalo().toString());
        tfProtocolos.setText(this.parametros.getHttpsProtocols());
        tfDirLog.setText(this.parametros.getDirLog());
        tfServidorEmail.setText(this.parametros.getServidorEmailOrigem());
        tfPortaEmail.setText(this.parametros.getPortaEmailOrigem().toString());
        tfEmail.setText(this.parametros.getEmailOrigem());
        pwSenhaEmail.setText(this.parametros.getSenhaEmailOrigem());
        cbTLS.setSelected(parametros.isUsarTLS());
        // Each destination address gets its own line, followed by the system line separator.
        // taListaEmails is created empty, so appending builds exactly this list. For example,
        // [a@x, b@y] becomes "a@x" + separator + "b@y" + separator, ending in a line break.
        for (String email : this.parametros.getListaEmailDestinos()){
            taListaEmails.append(email + System.getProperty("line.separator"));
        }
    }
    
    /**
     * Reverse of carregarDadosTela: copies every control back into parametros, trimming plain text
     * and passwords. Its boolean result decides, in btSalvarActionPerformed, whether the dialog
     * closes with salvar set.
     */
    private boolean salvarDadosTela(){
        this.parametros.setServidorPSQL(tfServidorPsql.getText().trim());
        this.parametros.setBancoPSQL(tfBancoPsql.getText().trim());
        this.parametros.setNumBancoPSQL(tfNumBanco.getText().trim());
        this.parametros.setUsuarioPSQL(tfUsuarioPsql.getText().trim());
        // getPassword returns a char[]. String.valueOf(char[]) builds a String from those
        // characters, and trim then strips edge whitespace, just as for the plain text fields.
        this.parametros.setSenhaPSQL(String.valueOf(pwSenhaPsql.getPassword()).trim());
        this.parametros.setUrlBitrix(tfUrl.getText().trim());
        this.parametros.setTokenBitrix(tfToken.getText().trim());
        this.parametros.setNumPedBitrix(tfNumPed.getText().trim());
        this.parametros.setStatusBitrix(tfStatus.getText().trim());
        this.parametros.setObsBitrix(tfObs.getText().trim());
        this.parametros.setProxyServer(tfServidorProxy.getText().trim());
        this.parametros.setProxyPort(tfPortaProxy.getText().trim());
        this.parametros.setProxyUser(tfUsuarioProxy.getText().trim());
        this.parametros.setProxyPass(String.valueOf(pwSenhaProxy.getPassword()).trim());
        // String.split keeps empty items between separators but drops trailing empty strings. So
        // "SC;SP;RS;" gives [SC, SP, RS], "SC;;SP" gives [SC, "", SP], and an empty field gives a
        // one-element list holding "". Items are not trimmed. Arrays.asList returns a fixed-size
        // list backed by the array, so add or remove on it throws UnsupportedOperationException.
        this.parametros.setListaUF(Arrays.asList(tfListaUf.getText().split(";")));
        // Same splitting rules for order prefixes: for example, "3;4;5;" becomes the strings [3,
        // 4, 5].
        this.parametros.setListaPrefixos(Arrays.asList(tfPrefDoc.getText().split(";")));
        // Passed on as trimmed text with no numeric check here; any parsing of the minutes happens
        // inside Parametros.
        this.parametros.setIntervalo(tfIntervalo.getText().trim());
        this.parametros.setHttpsProtocols(tfProtocolos.getText().trim());        
        this.parametros.setDirLog(tfDirLog.getText().trim());
        this.parametros.setServidorEmailOrigem(tfServidorEmail.getText().trim());
        this.parametros.setPortaEmailOrigem(tfPortaEmail.getText().trim());
        this.parametros.setEmailOrigem(tfEmail.getText().trim());
        this.parametros.setSenhaEmailOrigem(String.valueOf(pwSenhaEmail.getPassword()).trim());
        this.parametros.setUsarTLS(cbTLS.isSelected());
        // One address per line: the text is split on "\n" and trailing empty strings are dropped.
        // The final line break left by carregarDadosTela therefore adds no empty entry. Blank
        // lines in the middle become "" entries, and entries are not trimmed.
        this.parametros.setListaEmailDestinos(Arrays.asList(taListaEmails.getText().split("\n")));
        
        // Nothing above returns early, so the method ends here with true, and
        // btSalvarActionPerformed sets salvar and disposes on each click. Returning false would
        // keep the dialog open with salvar unchanged.
        return true;
    }
    
    /**
     * Meant to be read after the dialog closes. With a modal dialog, setVisible(true) blocks until
     * dispose, so the opener can check this right after that call returns.
     */
    public boolean isSalvar(){
        return this.salvar;
    }

    /**
     * Copies only the six e-mail settings from the screen into parametros, then sends a message
     * with a fixed subject and body; edits on the other tabs are not copied here. These writes
     * land in the shared object, so they stay in parametros even if the dialog is then closed with
     * btFechar and salvar stays false.
     */
    private void testarEnvio(){
        parametros.setServidorEmailOrigem(tfServidorEmail.getText().trim());
        parametros.setPortaEmailOrigem(tfPortaEmail.getText().trim());
        parametros.setEmailOrigem(tfEmail.getText().trim());
        parametros.setSenhaEmailOrigem(String.valueOf(pwSenhaEmail.getPassword()).trim());
        parametros.setListaEmailDestinos(Arrays.asList(taListaEmails.getText().split("\n")));
        parametros.setUsarTLS(cbTLS.isSelected());
        // enviarEmail receives only subject and body; server, port, account, password, recipients
        // and TLS flag were placed in parametros just above. The call runs on the event dispatch
        // thread inside a button handler, so the dialog does not repaint until it returns.
        boolean ret = controle.enviarEmail("E-mail de Teste - Integração Bitrix24", "E-mail de Teste.");
        // The boolean result alone selects the box shown: success gives an information message,
        // anything else an error message pointing to the log.
        if (ret){
            JOptionPane.showMessageDialog(this, "E-mail enviado com sucesso. Favor verificar caixa-postal de entrada do destinatário.", "Sucesso", JOptionPane.INFORMATION_MESSAGE);
        }
        else{
            JOptionPane.showMessageDialog(this, "Falha no envio de e-mail. Favor verificar o log para mais detalhes ou entre em contato com o suporte.", "Falha", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * Builds every widget, the nested GroupLayouts and the three tabs, wires the four buttons to
     * their ActionPerformed handlers and ends with pack(). It is called once, from the
     * constructor, before any field is read.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are instantiated first and laid out later. The GroupLayout calls below
        // take these fields and need them to be non-null.
        toolBarConfig = new javax.swing.JToolBar();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnConexoes = new javax.swing.JPanel();
        pnBancoPervasive = new javax.swing.JPanel();
        lbServidorPsql = new javax.swing.JLabel();
        lbBancoPsql = new javax.swing.JLabel();
        lbNumero = new javax.swing.JLabel();
        lbUsuarioPsql = new javax.swing.JLabel();
        lbSenhaPsql = new javax.swing.JLabel();
        tfServidorPsql = new javax.swing.JTextField();
        tfBancoPsql = new javax.swing.JTextField();
        tfNumBanco = new javax.swing.JTextField();
        tfUsuarioPsql = new javax.swing.JTextField();
        pwSenhaPsql = new javax.swing.JPasswordField();
        pnBitrix = new javax.swing.JPanel();
        lbURL = new javax.swing.JLabel();
        lbToken = new javax.swing.JLabel();
        tfUrl = new javax.swing.JTextField();
        tfToken = new javax.swing.JTextField();
        pnCampos = new javax.swing.JPanel();
        lbNumPed = new javax.swing.JLabel();
        lbStatus = new javax.swing.JLabel();
        tfNumPed = new javax.swing.JTextField();
        tfStatus = new javax.swing.JTextField();
        lbObs = new javax.swing.JLabel();
        tfObs = new javax.swing.JTextField();
        panelProxy = new javax.swing.JPanel();
        tfUsuarioProxy = new javax.swing.JTextField();
        lbUsuarioProxy = new javax.swing.JLabel();
        lbSenhaProxy = new javax.swing.JLabel();
        lbServidorProxy = new javax.swing.JLabel();
        tfServidorProxy = new javax.swing.JTextField();
        lbPortaProxy = new javax.swing.JLabel();
        tfPortaProxy = new javax.swing.JTextField();
        pwSenhaProxy = new javax.swing.JPasswordField();
        pnRestricoes = new javax.swing.JPanel();
        lbListaUf = new javax.swing.JLabel();
        lbIntervalo = new javax.swing.JLabel();
        lbLocalLog = new javax.swing.JLabel();
        tfListaUf = new javax.swing.JTextField();
        tfIntervalo = new javax.swing.JTextField();
        tfDirLog = new javax.swing.JTextField();
        btDirLog = new javax.swing.JButton();
        lbPrefDoc = new javax.swing.JLabel();
        tfPrefDoc = new javax.swing.JTextField();
        lbProtocolos = new javax.swing.JLabel();
        tfProtocolos = new javax.swing.JTextField();
        pnEmail = new javax.swing.JPanel();
        pnDestino = new javax.swing.JPanel();
        lbEmailsDestino = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        taListaEmails = new javax.swing.JTextArea();
        pnOrigemEmail = new javax.swing.JPanel();
        lbServidorEmail = new javax.swing.JLabel();
        lbEmail = new javax.swing.JLabel();
        lbSenhaEmail = new javax.swing.JLabel();
        tfServidorEmail = new javax.swing.JTextField();
        tfEmail = new javax.swing.JTextField();
        pwSenhaEmail = new javax.swing.JPasswordField();
        lbPorta = new javax.swing.JLabel();
        tfPortaEmail = new javax.swing.JTextField();
        cbTLS = new javax.swing.JCheckBox();
        btTestarEnvio = new javax.swing.JButton();

        // Closing through the title bar releases the dialog the same way btFechar does:
        // salvarDadosTela is not called and salvar stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A fixed, borderless, transparent toolbar that blends into the dialog and holds only the
        // save and close buttons.
        toolBarConfig.setFloatable(false);
        toolBarConfig.setRollover(true);
        toolBarConfig.setBorderPainted(false);
        toolBarConfig.setOpaque(false);

        // Icon-only button, so the tooltip is its only text. The image is loaded from the
        // classpath like the dialog icon.
        btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/integrador/image/salvar.png"))); // NOI18N
        btSalvar.setToolTipText("Salvar dados");
        btSalvar.setBorderPainted(false);
        btSalvar.setFocusable(false);
        btSalvar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btSalvar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each anonymous listener just forwards the event to a private handler method. The same
        // pattern is repeated for btFechar, btDirLog and btTestarEnvio.
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        toolBarConfig.add(btSalvar);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/integrador/image/sair.png"))); // NOI18N
        btFechar.setToolTipText("Fechar");
        btFechar.setBorderPainted(false);
        btFechar.setFocusable(false);
        btFechar.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btFechar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        toolBarConfig.add(btFechar);

        // Groups the database connection fields that map to the PSQL parameters: server, database,
        // number, user and password.
        pnBancoPervasive.setBorder(javax.swing.BorderFactory.createTitledBorder("Pervasive"));

        lbServidorPsql.setText("Servidor:");

        lbBancoPsql.setText("Banco:");

        lbNumero.setText("Número:");

        lbUsuarioPsql.setText("Usuário:");

        lbSenhaPsql.setText("Senha:");

        // Each panel gets its own GroupLayout. Horizontally, the labels share one right-aligned
        // column and the fields a second column that grows with the panel.
        javax.swing.GroupLayout pnBancoPervasiveLayout = new javax.swing.GroupLayout(pnBancoPervasive);
        pnBancoPervasive.setLayout(pnBancoPervasiveLayout);
        // tfBancoPsql starts at 279 pixels and stretches, while tfNumBanco is held at a fixed 63
        // pixels beside the "Número:" label on the same row.
        pnBancoPervasiveLayout.setHorizontalGroup(
            pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnBancoPervasiveLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbSenhaPsql)
                    .addComponent(lbBancoPsql)
                    .addComponent(lbServidorPsql)
                    .addComponent(lbUsuarioPsql))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tfUsuarioPsql, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnBancoPervasiveLayout.createSequentialGroup()
                        .addComponent(tfBancoPsql, javax.swing.GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbNumero)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfNumBanco, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pwSenhaPsql)
                    .addComponent(tfServidorPsql, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap())
        );
        // Vertically, label and field sit on a common baseline in each row. There is a 2-pixel top
        // gap, and any spare height goes below the last row.
        pnBancoPervasiveLayout.setVerticalGroup(
            pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnBancoPervasiveLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbServidorPsql)
                    .addComponent(tfServidorPsql, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfBancoPsql, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbBancoPsql)
                    .addComponent(lbNumero)
                    .addComponent(tfNumBanco, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbUsuarioPsql)
                    .addComponent(tfUsuarioPsql, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnBancoPervasiveLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSenhaPsql)
                    .addComponent(pwSenhaPsql, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Holds the URL and token rows plus the nested pnCampos panel, which carries the three
        // field-name settings for order number, status and observation.
        pnBitrix.setBorder(javax.swing.BorderFactory.createTitledBorder("Bitrix24"));

        lbURL.setText("URL:");

        lbToken.setText("Token:");

        pnCampos.setBorder(javax.swing.BorderFactory.createTitledBorder("Campos"));

        lbNumPed.setText("N. Pedido:");

        lbStatus.setText("Status:");

        lbObs.setText("Observação:");

        // Three label-field rows with the labels right-aligned, so the colons line up next to the
        // fields.
        javax.swing.GroupLayout pnCamposLayout = new javax.swing.GroupLayout(pnCampos);
        pnCampos.setLayout(pnCamposLayout);
        pnCamposLayout.setHorizontalGroup(
            pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnCamposLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lbNumPed, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbStatus, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbObs, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfNumPed)
                    .addComponent(tfStatus)
                    .addComponent(tfObs))
                .addContainerGap())
        );
        // The closing gap of 0 to 9 pixels lets this nested panel shrink at the bottom when the
        // outer panel is short.
        pnCamposLayout.setVerticalGroup(
            pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnCamposLayout.createSequentialGroup()
                .addGroup(pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbNumPed)
                    .addComponent(tfNumPed, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbStatus))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnCamposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfObs, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbObs))
                .addGap(0, 9, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnBitrixLayout = new javax.swing.GroupLayout(pnBitrix);
        pnBitrix.setLayout(pnBitrixLayout);
        // pnCampos sits below the URL and token rows and spans the panel's full width.
        pnBitrixLayout.setHorizontalGroup(
            pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnBitrixLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnBitrixLayout.createSequentialGroup()
                        .addGroup(pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lbToken)
                            .addComponent(lbURL))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tfUrl)
                            .addComponent(tfToken))
                        .addGap(10, 10, 10))
                    .addGroup(pnBitrixLayout.createSequentialGroup()
                        .addComponent(pnCampos, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        pnBitrixLayout.setVerticalGroup(
            pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnBitrixLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbURL)
                    .addComponent(tfUrl, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnBitrixLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfToken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbToken))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnCampos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Proxy server, port, user and password map to the Proxy* parameters. The port is kept as
        // text here and on save.
        panelProxy.setBorder(javax.swing.BorderFactory.createTitledBorder("Proxy"));
        panelProxy.setToolTipText("As configurações de proxy são necessárias para download do Script.sql");

        lbUsuarioProxy.setText("Usuário:");

        lbSenhaProxy.setText("Senha:");

        lbServidorProxy.setText("Servidor:");

        lbPortaProxy.setText("Porta:");

        javax.swing.GroupLayout panelProxyLayout = new javax.swing.GroupLayout(panelProxy);
        panelProxy.setLayout(panelProxyLayout);
        panelProxyLayout.setHorizontalGroup(
            panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelProxyLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbServidorProxy)
                    .addComponent(lbPortaProxy)
                    .addComponent(lbUsuarioProxy)
                    .addComponent(lbSenhaProxy))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfPortaProxy)
                    .addComponent(tfServidorProxy)
                    .addComponent(tfUsuarioProxy, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pwSenhaProxy))
                .addContainerGap())
        );
        panelProxyLayout.setVerticalGroup(
            panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelProxyLayout.createSequentialGroup()
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbServidorProxy)
                    .addComponent(tfServidorProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfPortaProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPortaProxy))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfUsuarioProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbUsuarioProxy))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelProxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSenhaProxy)
                    .addComponent(pwSenhaProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The connections tab stacks the database, service and proxy panels vertically, each
        // stretched to full width and kept at its preferred height.
        javax.swing.GroupLayout pnConexoesLayout = new javax.swing.GroupLayout(pnConexoes);
        pnConexoes.setLayout(pnConexoesLayout);
        pnConexoesLayout.setHorizontalGroup(
            pnConexoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnConexoesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnConexoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnBancoPervasive, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnBitrix, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panelProxy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnConexoesLayout.setVerticalGroup(
            pnConexoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnConexoesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnBancoPervasive, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnBitrix, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelProxy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tabs appear in the order added: connections, restrictions, e-mail.
        jTabbedPane1.addTab("Conexões", pnConexoes);

        lbListaUf.setText("Lista UF:");

        lbIntervalo.setText("Intervalo:");

        lbLocalLog.setText("Diretório log:");

        // The tooltip's format is the one salvarDadosTela expects, because it splits this text on
        // ';'.
        tfListaUf.setToolTipText("Lista de UF separada por ponto e vírgula (ex.: SC;SP;RS;)");

        // Per the tooltip, the value is in minutes; on save it is handed over as trimmed text.
        tfIntervalo.setToolTipText("Intervalo de execução de integração (em minutos)");

        // Not editable, so the only way to change it is through btDirLog. The yellow background
        // sets it apart visually. The preset path is replaced by carregarDadosTela as soon as the
        // constructor runs.
        tfDirLog.setEditable(false);
        tfDirLog.setBackground(new java.awt.Color(255, 255, 204));
        tfDirLog.setText("C:\\EMPRESA\\TRABAL\\");
        tfDirLog.setToolTipText("Diretório onde será salvo o arquivo de log de execução da integração");

        // Opens the directory chooser in btDirLogActionPerformed.
        btDirLog.setText("...");
        btDirLog.setToolTipText("Seleciona diretório onde será salvo o arquivo de log de execução da importação");
        btDirLog.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDirLogActionPerformed(evt);
            }
        });

        lbPrefDoc.setText("Prefixos de pedidos:");

        // Same ';'-separated format as the state list, split the same way on save.
        tfPrefDoc.setToolTipText("Prefixos de pedidos que serão importados separados por ponto e vírgula (ex.: 3;4;5;)");

        lbProtocolos.setText("Protocolos HTTPS:");

        // Two label groups right-aligned against a shared field column. tfListaUf's preferred
        // width of 375 sets that column's width, and tfDirLog shares its row with btDirLog.
        javax.swing.GroupLayout pnRestricoesLayout = new javax.swing.GroupLayout(pnRestricoes);
        pnRestricoes.setLayout(pnRestricoesLayout);
        pnRestricoesLayout.setHorizontalGroup(
            pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnRestricoesLayout.createSequentialGroup()
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnRestricoesLayout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lbListaUf)
                            .addComponent(lbPrefDoc)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnRestricoesLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lbLocalLog, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lbProtocolos, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lbIntervalo, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnRestricoesLayout.createSequentialGroup()
                        .addComponent(tfDirLog)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btDirLog))
                    .addComponent(tfListaUf, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                    .addComponent(tfIntervalo, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tfPrefDoc, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tfProtocolos))
                .addContainerGap())
        );
        // The 353-pixel minimum gap at the bottom keeps the five rows packed at the top of the
        // tall tab.
        pnRestricoesLayout.setVerticalGroup(
            pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnRestricoesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfListaUf, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbListaUf))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfIntervalo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbIntervalo))
                .addGap(7, 7, 7)
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfPrefDoc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbPrefDoc))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbProtocolos)
                    .addComponent(tfProtocolos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnRestricoesLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(lbLocalLog))
                    .addGroup(pnRestricoesLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnRestricoesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(tfDirLog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btDirLog))))
                .addContainerGap(353, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Restrições", pnRestricoes);

        // Recipient list for outgoing mail, one address per line in taListaEmails.
        pnDestino.setBorder(javax.swing.BorderFactory.createTitledBorder("Destino"));

        lbEmailsDestino.setText("E-mails:");

        // The 20-column by 5-row size only sets the preferred size; longer lists scroll inside
        // jScrollPane1.
        taListaEmails.setColumns(20);
        taListaEmails.setRows(5);
        // One address per line, matching the split on "\n" in salvarDadosTela and testarEnvio.
        taListaEmails.setToolTipText("Um e-mail por linha");
        jScrollPane1.setViewportView(taListaEmails);

        javax.swing.GroupLayout pnDestinoLayout = new javax.swing.GroupLayout(pnDestino);
        pnDestino.setLayout(pnDestinoLayout);
        pnDestinoLayout.setHorizontalGroup(
            pnDestinoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnDestinoLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbEmailsDestino)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        pnDestinoLayout.setVerticalGroup(
            pnDestinoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnDestinoLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(pnDestinoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                    .addGroup(pnDestinoLayout.createSequentialGroup()
                        .addComponent(lbEmailsDestino)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sender settings: server, port, account, password and TLS flag, all copied by both
        // salvarDadosTela and testarEnvio.
        pnOrigemEmail.setBorder(javax.swing.BorderFactory.createTitledBorder("Origem"));

        lbServidorEmail.setText("Servidor:");

        lbEmail.setText("E-mail:");

        lbSenhaEmail.setText("Senha:");

        lbPorta.setText("Porta:");

        // Read with isSelected() on save and on test, and loaded from isUsarTLS().
        cbTLS.setText("Usar TLS");

        javax.swing.GroupLayout pnOrigemEmailLayout = new javax.swing.GroupLayout(pnOrigemEmail);
        pnOrigemEmail.setLayout(pnOrigemEmailLayout);
        // The server field is fixed at 259 pixels, and the port field starts at 94 and takes any
        // extra width. The password field shares its row with the TLS checkbox.
        pnOrigemEmailLayout.setHorizontalGroup(
            pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnOrigemEmailLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbSenhaEmail)
                    .addComponent(lbEmail)
                    .addComponent(lbServidorEmail))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tfEmail)
                    .addGroup(pnOrigemEmailLayout.createSequentialGroup()
                        .addComponent(tfServidorEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 259, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lbPorta)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfPortaEmail, javax.swing.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                    .addGroup(pnOrigemEmailLayout.createSequentialGroup()
                        .addComponent(pwSenhaEmail)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbTLS)))
                .addContainerGap())
        );
        pnOrigemEmailLayout.setVerticalGroup(
            pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnOrigemEmailLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbPorta)
                        .addComponent(tfPortaEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbServidorEmail)
                        .addComponent(tfServidorEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbEmail))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnOrigemEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSenhaEmail)
                    .addComponent(pwSenhaEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbTLS))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Triggers testarEnvio with whatever is currently on the e-mail tab, saved or not.
        btTestarEnvio.setText("Testar envio");
        btTestarEnvio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btTestarEnvioActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnEmailLayout = new javax.swing.GroupLayout(pnEmail);
        pnEmail.setLayout(pnEmailLayout);
        // The test button is right-aligned at a fixed width of 120 pixels below the two e-mail
        // panels.
        pnEmailLayout.setHorizontalGroup(
            pnEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnEmailLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnOrigemEmail, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnDestino, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnEmailLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btTestarEnvio, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pnEmailLayout.setVerticalGroup(
            pnEmailLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnEmailLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnOrigemEmail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnDestino, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btTestarEnvio)
                .addContainerGap(123, Short.MAX_VALUE))
        );

        // Third and last tab.
        jTabbedPane1.addTab("E-mail", pnEmail);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar is pushed to the right edge below the tabbed pane, which spans the full
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(jTabbedPane1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(toolBarConfig, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The tabbed pane's height is fixed at 520 pixels, and the toolbar takes any remaining
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(toolBarConfig, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the dialog to its preferred layout. The constructor then centres it and turns off
        // resizing, so this packed size is final.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The chooser starts in the working directory ".", lists directories only and drops the
     * accept-all filter. On approval, the absolute path is upper-cased: picking c:\temp\logs shows
     * "C:\TEMP\LOGS". Cancelling leaves the field unchanged. The new path reaches parametros only
     * when save is pressed.
     */
    private void btDirLogActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDirLogActionPerformed
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle("Diretório");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.tfDirLog.setText(chooser.getSelectedFile().getAbsolutePath().toUpperCase());
        }
    }//GEN-LAST:event_btDirLogActionPerformed

    /**
     * salvar is set only after salvarDadosTela reports success, and only then is the dialog
     * disposed. If the flag were set after dispose, an opener woken by a modal setVisible return
     * could read the old value.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        if (salvarDadosTela()){
            this.salvar = true;
            dispose();
        }
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Closes without calling salvarDadosTela, so edits on screen are dropped. The only exception
     * is the e-mail fields already written by an earlier testarEnvio.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Thin delegate, so the sending logic stays in testarEnvio.
     */
    private void btTestarEnvioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btTestarEnvioActionPerformed
        testarEnvio();
    }//GEN-LAST:event_btTestarEnvioActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btDirLog;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btSalvar;
    private javax.swing.JButton btTestarEnvio;
    /**
     * The only boolean control; it maps to the usarTLS parameter.
     */
    private javax.swing.JCheckBox cbTLS;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lbBancoPsql;
    private javax.swing.JLabel lbEmail;
    private javax.swing.JLabel lbEmailsDestino;
    private javax.swing.JLabel lbIntervalo;
    private javax.swing.JLabel lbListaUf;
    private javax.swing.JLabel lbLocalLog;
    private javax.swing.JLabel lbNumPed;
    private javax.swing.JLabel lbNumero;
    private javax.swing.JLabel lbObs;
    private javax.swing.JLabel lbPorta;
    private javax.swing.JLabel lbPortaProxy;
    private javax.swing.JLabel lbPrefDoc;
    private javax.swing.JLabel lbProtocolos;
    private javax.swing.JLabel lbSenhaEmail;
    private javax.swing.JLabel lbSenhaProxy;
    private javax.swing.JLabel lbSenhaPsql;
    private javax.swing.JLabel lbServidorEmail;
    private javax.swing.JLabel lbServidorProxy;
    private javax.swing.JLabel lbServidorPsql;
    private javax.swing.JLabel lbStatus;
    private javax.swing.JLabel lbToken;
    private javax.swing.JLabel lbURL;
    private javax.swing.JLabel lbUsuarioProxy;
    private javax.swing.JLabel lbUsuarioPsql;
    private javax.swing.JPanel panelProxy;
    private javax.swing.JPanel pnBancoPervasive;
    private javax.swing.JPanel pnBitrix;
    private javax.swing.JPanel pnCampos;
    private javax.swing.JPanel pnConexoes;
    private javax.swing.JPanel pnDestino;
    private javax.swing.JPanel pnEmail;
    private javax.swing.JPanel pnOrigemEmail;
    private javax.swing.JPanel pnRestricoes;
    /**
     * Password fields are read through getPassword() as char arrays and turned into Strings before
     * being stored.
     */
    private javax.swing.JPasswordField pwSenhaEmail;
    private javax.swing.JPasswordField pwSenhaProxy;
    private javax.swing.JPasswordField pwSenhaPsql;
    /**
     * Free text, turned into the destination list by splitting on "\n".
     */
    private javax.swing.JTextArea taListaEmails;
    private javax.swing.JTextField tfBancoPsql;
    /**
     * Filled from parametros, then changed only through btDirLog, because the field itself is
     * read-only.
     */
    private javax.swing.JTextField tfDirLog;
    private javax.swing.JTextField tfEmail;
    private javax.swing.JTextField tfIntervalo;
    private javax.swing.JTextField tfListaUf;
    private javax.swing.JTextField tfNumBanco;
    private javax.swing.JTextField tfNumPed;
    private javax.swing.JTextField tfObs;
    private javax.swing.JTextField tfPortaEmail;
    private javax.swing.JTextField tfPortaProxy;
    private javax.swing.JTextField tfPrefDoc;
    private javax.swing.JTextField tfProtocolos;
    private javax.swing.JTextField tfServidorEmail;
    private javax.swing.JTextField tfServidorProxy;
    private javax.swing.JTextField tfServidorPsql;
    private javax.swing.JTextField tfStatus;
    private javax.swing.JTextField tfToken;
    private javax.swing.JTextField tfUrl;
    private javax.swing.JTextField tfUsuarioProxy;
    private javax.swing.JTextField tfUsuarioPsql;
    private javax.swing.JToolBar toolBarConfig;
    // End of variables declaration//GEN-END:variables

}
