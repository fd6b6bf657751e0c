/*
 * Controle coordinates one integration cycle and the settings behind it. The constructor loads
 * every setting from a properties file into a shared Parametros, decrypting two passwords, and
 * then sets JVM proxy properties if all proxy fields are filled. executar opens a fresh database
 * connection, runs the DS0795 to DM1775 import, then the DM1775 export to Bitrix24, then e-mails
 * any collected failures, in that order. The importer and exporter receive this controller and
 * reach the connection, parameters and frame through its getters. The failure list is exposed by
 * reference and is emptied after every e-mail attempt.
 */
package integrador.logica;

import integrador.FrIntegrador;
import integrador.config.ArquivoProperties;
import integrador.config.DesEncrypter;
import integrador.config.DlgConfig;
import integrador.config.Parametros;
import integrador.database.ConexaoPervasive;
import integrador.email.EnvioEmail;
import integrador.email.FalhaEnviar;
import integrador.formatter.FormatarDados;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.swing.JOptionPane;

/**
 * One instance owns the parameters, the current connection and the failure list for the frame that
 * created it.
 */
public class Controle {

    /**
     * A relative path, so java.io.File resolves it against the JVM's working directory; loading
     * and saving both use this same name.
     */
    private final String ARQUIVO = "KBITRIX.properties";
    public static Integer INTERVALO = -1;
    public static final String PEDIDO_INICIADO_COM = "4";
    public static String[] argumentos; 

    private final Parametros parametros;
    private final DesEncrypter desEncrypter;
    private final FrIntegrador frIntegrador;
    /**
     * Not final because executar replaces it on every run; it is null before the first run and
     * after a failed connection.
     */
    private ConexaoPervasive conexaoPervasive;
    /**
     * The same list object is returned by getFalhasEnvioEmail, so entries added through that
     * getter are what enviarFalhasPorEmail reports.
     */
    private final ArrayList<FalhaEnviar> falhasEnvioEmail;
    
    /**
     * Frames each order block in the failure e-mail, with one separator before the first block and
     * one after every block.
     */
    private final String SEPARADOR = "------------------------------------------------------------------------------";

    public Controle(FrIntegrador frIntegrador) {
        this.parametros = new Parametros();
        this.desEncrypter = new DesEncrypter("CHAVE_CRIPTOGRAFIA_PLACEHOLDER");
        this.frIntegrador = frIntegrador;
        this.falhasEnvioEmail = new ArrayList<>();
        
        // The parameters must be loaded before the proxy check below, because isProxyAtivo reads
        // the loaded values; the decrypter is created earlier for the same reason, since loading
        // decrypts two passwords.
        carregarParametros();
        
        // Proxy
        if(isProxyAtivo()) instanciarProxy();
    }
    
    
    /**
     * Returns a connected ConexaoPervasive or null, and prints a status line to the frame in both
     * cases.
     */
    private ConexaoPervasive instanciarConexao(){
        String servidor = parametros.getServidorPSQL(),
                banco = parametros.getBancoPSQL(),
                usuario = parametros.getUsuarioPSQL(),
                senha = parametros.getSenhaPSQL();

        ConexaoPervasive conexao = new ConexaoPervasive(servidor, banco, usuario, senha);

        // The connection is handed back only when conectar reports true; otherwise the object is
        // dropped and the caller gets null.
        if(conexao.conectar()) {
            this.frIntegrador.imprimirMensagem("Conectado ao banco de dados.");
            return conexao;
        }
        this.frIntegrador.imprimirMensagem("Falha ao conectar ao banco de dados.");
        return null;
    }

    public void executar(){
        // Any exception from the import, export or e-mail step is logged at SEVERE and ends the
        // run, so the later steps are skipped.
        try {
            this.conexaoPervasive = instanciarConexao();

            // When no connection is available, nothing else runs and no exception is raised; the
            // only trace is the failure message printed by instanciarConexao.
            if (this.conexaoPervasive != null) {

                // Verifica novos e/ou atualizados em DS0795 e importa para DM1775
                this.frIntegrador.imprimirMensagem("Iniciando importação para DM1775... ");
                // The importer gets this controller and works through its getters, including the
                // connection just stored in conexaoPervasive.
                ImportadorDM1775 importadorDM1775 = new ImportadorDM1775(this);
                importadorDM1775.importarRegistrosDeDS0795();
                this.frIntegrador.imprimirMensagem("Importação para DM1775 concluída.");

                // Exporta pedidos registrados na DM1775 para o Bitrix24
                this.frIntegrador.imprimirMensagem("Exportando dados para Bitrix24... ");
                ExportadorDM1775 exportadorDM1775 = new ExportadorDM1775(this);
                exportadorDM1775.exportarRegistrosDeDM1775();
                this.frIntegrador.imprimirMensagem("Exportação para Bitrix24 concluída.");

                // Envia falhas de atualização dos pedidos do Bitrix24 por e-mail
                this.enviarFalhasPorEmail();
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(Controle.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Controle.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
 
    
    /**
     * The dialog receives the same Parametros instance that gravarParametros writes; the file is
     * written only when isSalvar returns true. Proxy system properties set in the constructor are
     * not applied again here.
     */
    public void abrirConfiguracao(){
        
        DlgConfig dlgConfig = new DlgConfig(this.frIntegrador, true, this.parametros, this);
        dlgConfig.setVisible(true);
        if(dlgConfig.isSalvar()){
            this.gravarParametros();
            JOptionPane.showMessageDialog(this.frIntegrador, "Dados salvos em arquivo de parâmetros.");
        }
    }

    /**
     * If the file cannot be created, an error dialog appears and the method returns early, leaving
     * every field of parametros unset.
     */
    private void carregarParametros(){

        try {
            // Cria arquivo se não existir
            File file = new File(ARQUIVO);
            if(!file.exists()){
                file.createNewFile();
            }

        } catch (IOException ex) {
            Logger.getLogger(Controle.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this.frIntegrador, "Não foi possível criar arquivo " + ARQUIVO);
            return;
        }

        // Senha PSQL
        String senhaPSQL = ArquivoProperties.lerProperties(ARQUIVO, "SENHA_PSQL");
        // Only SENHA_PSQL and PROXY_PASS go through the decrypter; gravarParametros encrypts the
        // same two keys, so the two methods must stay in step.
        senhaPSQL = this.desEncrypter.decrypt(senhaPSQL);

        // Proxy Pass
        String proxyPass = ArquivoProperties.lerProperties(ARQUIVO, "PROXY_PASS");
        proxyPass = this.desEncrypter.decrypt(proxyPass);

        this.parametros.setServidorPSQL(ArquivoProperties.lerProperties(ARQUIVO, "SERVIDOR_PSQL"));
        this.parametros.setBancoPSQL(ArquivoProperties.lerProperties(ARQUIVO, "BANCO_PSQL"));
        this.parametros.setNumBancoPSQL(ArquivoProperties.lerProperties(ARQUIVO, "NUM_BANCO_PSQL"));
        this.parametros.setUsuarioPSQL(ArquivoProperties.lerProperties(ARQUIVO, "USUARIO_PSQL"));
        this.parametros.setSenhaPSQL(senhaPSQL);

        this.parametros.setUrlBitrix(ArquivoProperties.lerProperties(ARQUIVO, "URL_BITRIX"));
        this.parametros.setTokenBitrix(ArquivoProperties.lerProperties(ARQUIVO, "TOKEN_BITRIX"));
        this.parametros.setNumPedBitrix(ArquivoProperties.lerProperties(ARQUIVO, "NUMPED_BITRIX"));
        this.parametros.setStatusBitrix(ArquivoProperties.lerProperties(ARQUIVO, "STATUS_BITRIX"));
        this.parametros.setObsBitrix(ArquivoProperties.lerProperties(ARQUIVO, "OBS_BITRIX"));

        this.parametros.setProxyServer(ArquivoProperties.lerProperties(ARQUIVO, "PROXY_SERVER"));
        this.parametros.setProxyPort(ArquivoProperties.lerProperties(ARQUIVO, "PROXY_PORT"));
        this.parametros.setProxyUser(ArquivoProperties.lerProperties(ARQUIVO, "PROXY_USER"));
        this.parametros.setProxyPass(proxyPass);

        // A semicolon-separated value such as "SP;RJ" becomes the list [SP, RJ]; Arrays.asList
        // gives a fixed-size list backed by the split array.
        this.parametros.setListaUF(Arrays.asList(ArquivoProperties.lerProperties(ARQUIVO, "LISTA_UF").split(";")));
        this.parametros.setListaPrefixos(Arrays.asList(ArquivoProperties.lerProperties(ARQUIVO, "LISTA_PREF_DOC").split(";")));

        // Read as raw text; when saving, the value is written back through
        // getIntervalo().toString().
        this.parametros.setIntervalo(ArquivoProperties.lerProperties(ARQUIVO, "INTERVALO"));        
        
        this.parametros.setHttpsProtocols(ArquivoProperties.lerProperties(ARQUIVO, "HTTPS_PROTOCOLS"));
        
        this.parametros.setDirLog(ArquivoProperties.lerProperties(ARQUIVO, "DIR_LOG"));
        
        // Configurações e-mail
        this.parametros.setServidorEmailOrigem(ArquivoProperties.lerProperties(ARQUIVO, "SERVIDOR_EMAIL_ORIGEM"));
        this.parametros.setPortaEmailOrigem(ArquivoProperties.lerProperties(ARQUIVO, "PORTA_EMAIL_ORIGEM"));
        this.parametros.setEmailOrigem(ArquivoProperties.lerProperties(ARQUIVO, "EMAIL_ORIGEM"));
        this.parametros.setSenhaEmailOrigem(ArquivoProperties.lerProperties(ARQUIVO, "SENHA_EMAIL_ORIGEM"));
        // Only the exact text "S" turns TLS on; any other value means off, and gravarParametros
        // writes back "S" or "N".
        this.parametros.setUsarTLS(ArquivoProperties.lerProperties(ARQUIVO, "USAR_TLS").equals("S"));
        this.parametros.setListaEmailDestinos(Arrays.asList(ArquivoProperties.lerProperties(ARQUIVO, "LISTA_EMAIL_DESTINOS").split(";")));
    }

    /**
     * Each key is written with its own setarProperties call, mirroring carregarParametros key for
     * key.
     */
    private void gravarParametros(){

        // Senha PSQL
        String senhaPSQL = this.parametros.getSenhaPSQL();
        // Encrypted before writing so that carregarParametros can decrypt it on the next start.
        senhaPSQL = this.desEncrypter.encrypt(senhaPSQL);

        // Proxy Pass
        String proxyPass = this.parametros.getProxyPass();
        proxyPass = this.desEncrypter.encrypt(proxyPass);

        ArquivoProperties.setarProperties(ARQUIVO, "SERVIDOR_PSQL", this.parametros.getServidorPSQL());
        ArquivoProperties.setarProperties(ARQUIVO, "BANCO_PSQL", this.parametros.getBancoPSQL());
        ArquivoProperties.setarProperties(ARQUIVO, "NUM_BANCO_PSQL", this.parametros.getNumBancoPSQL());
        ArquivoProperties.setarProperties(ARQUIVO, "USUARIO_PSQL", this.parametros.getUsuarioPSQL());
        ArquivoProperties.setarProperties(ARQUIVO, "SENHA_PSQL", senhaPSQL);

        ArquivoProperties.setarProperties(ARQUIVO, "URL_BITRIX", this.parametros.getUrlBitrix());
        ArquivoProperties.setarProperties(ARQUIVO, "TOKEN_BITRIX", this.parametros.getTokenBitrix());
        ArquivoProperties.setarProperties(ARQUIVO, "NUMPED_BITRIX", this.parametros.getNumPedBitrix());
        ArquivoProperties.setarProperties(ARQUIVO, "STATUS_BITRIX", this.parametros.getStatusBitrix());
        ArquivoProperties.setarProperties(ARQUIVO, "OBS_BITRIX", this.parametros.getObsBitrix());

        ArquivoProperties.setarProperties(ARQUIVO, "PROXY_SERVER", this.parametros.getProxyServer());
        ArquivoProperties.setarProperties(ARQUIVO, "PROXY_PORT", this.parametros.getProxyPort());
        ArquivoProperties.setarProperties(ARQUIVO, "PROXY_USER", this.parametros.getProxyUser());
        ArquivoProperties.setarProperties(ARQUIVO, "PROXY_PASS", proxyPass);

        ArquivoProperties.setarProperties(ARQUIVO, "LISTA_UF", this.parametros.getListaUfToString());
        ArquivoProperties.setarProperties(ARQUIVO, "LISTA_PREF_DOC", this.parametros.getListaPrefixosToString());
        ArquivoProperties.setarProperties(ARQUIVO, "INTERVALO", this.parametros.getIntervalo().toString());
        ArquivoProperties.setarProperties(ARQUIVO, "HTTPS_PROTOCOLS", this.parametros.getHttpsProtocols());
        ArquivoProperties.setarProperties(ARQUIVO, "DIR_LOG", this.parametros.getDirLog());
        
        // Configurações e-mail
        ArquivoProperties.setarProperties(ARQUIVO, "SERVIDOR_EMAIL_ORIGEM", this.parametros.getServidorEmailOrigem());
        ArquivoProperties.setarProperties(ARQUIVO, "PORTA_EMAIL_ORIGEM", this.parametros.getPortaEmailOrigem().toString());
        ArquivoProperties.setarProperties(ARQUIVO, "EMAIL_ORIGEM", this.parametros.getEmailOrigem());
        ArquivoProperties.setarProperties(ARQUIVO, "SENHA_EMAIL_ORIGEM", this.parametros.getSenhaEmailOrigem());
        ArquivoProperties.setarProperties(ARQUIVO, "USAR_TLS", this.parametros.isUsarTLS()? "S" : "N");
        ArquivoProperties.setarProperties(ARQUIVO, "LISTA_EMAIL_DESTINOS", this.parametros.getListaEmailDestinostoString());
    }

// <editor-fold defaultstate="collapsed" desc="Métodos relacionados a emails">
    public void enviarFalhasPorEmail() {

        // An empty list sends nothing and leaves the list as it is.
        if(!this.getFalhasEnvioEmail().isEmpty()){
            
            String titulo = "Falha - Integração Bitrix24";

            // Lines are joined with the platform line separator, so the e-mail body uses the
            // host's line endings.
            String mensagem = "PEDIDOS NÃO ENCONTRADOS NO SISTEMA BITRIX24." + System.getProperty("line.separator");
            mensagem += " - Não foi possível fazer atualizações da lista de pedidos abaixo: " + System.getProperty("line.separator");
            mensagem += System.getProperty("line.separator") + SEPARADOR;

            // For two failures the body reads header, separator, block one, separator, block two,
            // separator.
            for (FalhaEnviar falhas : this.getFalhasEnvioEmail()) {

                mensagem += addDadosPedidoMensagem(falhas);

                mensagem += SEPARADOR;
            }
            
            mensagem += System.getProperty("line.separator");

            // Failures are marked as sent only when enviarEmail returns true.
            if (this.enviarEmail(titulo, mensagem)) {
                
                for (FalhaEnviar falhas : this.getFalhasEnvioEmail()) {
                    falhas.setFalhaEnviada(true);
                }
            }
            
            // The list is cleared whether or not the e-mail went out, so entries from a failed
            // send are not carried into the next run.
            this.getFalhasEnvioEmail().clear();
        }
    }

    /**
     * Builds one block, for example a blank line, then "PEDIDO: 4123", then indented CLIENTE and
     * UF lines, with code and name joined by " - ".
     */
    private String addDadosPedidoMensagem(FalhaEnviar falhas) {
        
        String mensagem = System.getProperty("line.separator");
        
        mensagem += "PEDIDO: " + falhas.getNumPedido() + System.getProperty("line.separator");
        mensagem += "   CLIENTE: " + falhas.getCodCliente() + " - " + falhas.getNomeCliente() + System.getProperty("line.separator");
        mensagem += "   UF: " + falhas.getUf() + System.getProperty("line.separator");
        
        return mensagem;
    }
    
    /**
     * Returns true only when EnvioEmail reports success; a false result or any exception, which is
     * logged, gives false.
     */
    public boolean enviarEmail(String titulo, String mensagem) {

        EnvioEmail envioEmail = new EnvioEmail(this);

        try {
            
            // The recipients come from LISTA_EMAIL_DESTINOS, which was split on ";" at load time.
            boolean resultado = envioEmail.enviarEmail(this.parametros.getListaEmailDestinos(), titulo, mensagem);

            if (resultado) {
                this.getFrame().imprimirMensagem("E-mail enviado com sucesso.");
                return true;
            } else {
                this.getFrame().imprimirMensagem("Falha no envio de e-mail. Verifique o log para detalhes.");
            }
            
        } catch (MessagingException | IOException ex) {
            Logger.getLogger(Controle.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Controle.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return false;
    }          

    public ArrayList<FalhaEnviar> getFalhasEnvioEmail() {
        return falhasEnvioEmail;
    }
// </editor-fold>
    
    
// <editor-fold defaultstate="collapsed" desc="URLs Bitrix24">
    public String getUrlUpdate(){

        // URL
        String url = this.getParametros().getUrlBitrix();
        
        // Token
        String token = this.getParametros().getTokenBitrix();

        // Monta URL
        String urlConsulta = url + token + "/" + FormatarDados.getFiltroUpdate();

        // URL and token are joined with nothing between them, so with URL_BITRIX "U" and token "T"
        // the result starts with "UT/"; any separator before the token must already be in
        // URL_BITRIX.
        return urlConsulta;
    }
    
    public String getUrlConsultaPorPedido(String pedido){

        // URL
        String urlBitrix = this.getParametros().getUrlBitrix();
        
        // Token
        String token = this.getParametros().getTokenBitrix();

        // Monta URL
        String urlConsulta = urlBitrix + token + "/" + FormatarDados.getFiltroPedido(parametros.getNumPedBitrix(), pedido);

        // The filter is built from the NUMPED_BITRIX field name and the given order number, on top
        // of the same URL and token prefix.
        return urlConsulta;
    }

    public String getUrlConsultaPorId(String id){

        // URL
        String urlBitrix = this.getParametros().getUrlBitrix();
        
        // Token
        String token = this.getParametros().getTokenBitrix();

        // Monta URL
        String urlConsulta = urlBitrix + token + "/" + FormatarDados.getFiltroId(id);

        // Same URL and token prefix as the other builders, followed by a filter on the given id.
        return urlConsulta;
    }
//</editor-fold>
    
    
// <editor-fold defaultstate="collapsed" desc="Proxy">
    /* Verifica se os dados do proxy foram preenchidos */
    private boolean isProxyAtivo(){
        
        // All four proxy fields must be non-null and non-blank after trim; a password of only
        // spaces counts as missing and turns the proxy off.
        return  parametros.getProxyServer() != null && !parametros.getProxyServer().trim().equals("") &&
                parametros.getProxyPort() != null && !parametros.getProxyPort().trim().equals("") &&
                parametros.getProxyUser() != null && !parametros.getProxyUser().trim().equals("") &&
                parametros.getProxyPass() != null && !parametros.getProxyPass().trim().equals(""); 
    }
    
    /* Instanciando o proxy caso tenha sido preenchido */
    private void instanciarProxy(){
        
        // These are JVM-wide system properties, so they apply to the whole process; the same
        // server, port, user and password are set for both http and https.
        System.setProperty("http.proxyHost", parametros.getProxyServer());
        System.setProperty("http.proxyPort", parametros.getProxyPort());
        System.setProperty("http.proxyUser", parametros.getProxyUser());
        System.setProperty("http.proxyPassword", parametros.getProxyPass());
        
        System.setProperty("https.proxyHost", parametros.getProxyServer());
        System.setProperty("https.proxyPort", parametros.getProxyPort());
        System.setProperty("https.proxyUser", parametros.getProxyUser());
        System.setProperty("https.proxyPassword", parametros.getProxyPass());
                
        System.setProperty("http.proxySet", "true");
        System.setProperty("https.proxySet", "true");
    }
// </editor-fold>
    

    public FrIntegrador getFrame(){
        return this.frIntegrador;
    }

    public Parametros getParametros() {
        return this.parametros;
    }

    public ConexaoPervasive getConexaoPervasive() {
        // Null until executar has run, and null again after a run whose connection attempt failed.
        return conexaoPervasive;
    }
    
    /**
     * Prints a line such as "<timestamp> - DaoName: text" to standard output, using FormatarDados
     * for the timestamp.
     */
    public static void info(String dao, String info) throws Exception{
        System.out.println(FormatarDados.getDataHoraAtualFormatada() + " - " +  dao + ": " + info);
    }
}
