/*
 * Sends one HTML e-mail over SMTP to a list of recipients. On every call, enviarEmail reads the
 * sender account, password, server, port and TLS flag from the Controle parameters and passes them
 * to tryEnviandoEmail. That method builds the session and message, sends them, and returns null on
 * success or the MessagingException it caught. enviarEmail turns that result into a boolean and
 * logs any failure, so mail errors reach the caller as false rather than as a thrown exception.
 */
package integrador.email;

import integrador.logica.Controle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EnvioEmail 
{
    /**
     * Source of the send parameters, queried again on each enviarEmail call rather than cached in
     * this class.
     */
    private final Controle controle;
    
    public EnvioEmail(Controle controle)
    {
        super();
        this.controle = controle;
    }
    
    public boolean enviarEmail(ArrayList<String> recipients, String subject, String messageStr)
            throws javax.mail.MessagingException, FileNotFoundException, 
            IOException, Exception
    {

        // Always false here, so the JavaMail session prints no protocol trace.
        boolean debug = false;

        String smtpServer = controle.getParametros().getServidorEmailOrigem();
        String senha = controle.getParametros().getSenhaEmailOrigem();
        String conta = controle.getParametros().getEmailOrigem();
        boolean usarTLS = controle.getParametros().isUsarTLS();
        int smtpPort = controle.getParametros().getPortaEmailOrigem();

        // A null result means the message was handed to the server; any other value is the
        // MessagingException that stopped it.
        Exception tentativa = tryEnviandoEmail(senha, conta, smtpServer, smtpPort,
                                               recipients, subject, messageStr, debug, usarTLS);
        
        // A failure is logged twice, first with the exception's toString (class name and message)
        // and then with the message alone, and is reported as false.
        if (tentativa != null)
        {
            Controle.info("EnvioEmail", "Houve falha ao enviar e-mail:\n\n" + tentativa.toString());
            Controle.info("EnvioEmail", tentativa.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Only MessagingException is caught and returned; other exceptions, such as a
     * NullPointerException from a null recipient list, propagate out through enviarEmail.
     */
    private Exception tryEnviandoEmail(String senha, String conta, String smtpServer, int smtpPort,
                                   ArrayList<String> recipients, String subject, String messageStr,
                                   boolean debug, boolean usarTLS)
    {
        try
        {
            Properties props = new Properties();
            Authenticator auth = new SMTPAuthenticator(conta, senha);

            props.setProperty("mail.smtp.host", smtpServer);
            props.setProperty("mail.smtp.port", String.valueOf(smtpPort));

            // STARTTLS is requested only when the flag is set; otherwise the property stays
            // absent.
            if (usarTLS)
                props.setProperty("mail.smtp.starttls.enable", "true");

            props.setProperty("mail.smtp.auth", "true");

            Session session = Session.getDefaultInstance(props, auth);
            session.setDebug(debug);
            Message msg = new MimeMessage(session);
            InternetAddress addressFrom = new InternetAddress(conta);  /* email que envia email */
            msg.setFrom(addressFrom);
            // Each address is lowercased before parsing; an address that fails to parse throws
            // AddressException, which is a MessagingException, so nothing is sent.
            InternetAddress[] addressTo = new InternetAddress[recipients.size()];
            for (int i = 0; i < recipients.size(); i++)
            {
                addressTo[i] = new InternetAddress(recipients.get(i).toLowerCase()); /* destinatario */
            }
            msg.setRecipients(Message.RecipientType.TO, addressTo);
            msg.setSubject(subject);
            MimeBodyPart messageBodyPart = new MimeBodyPart();
            // Newlines become <BR> and each space becomes &nbsp;, so runs of spaces keep their
            // alignment in the monospace font. For example, "a  b\nc" becomes
            // "a&nbsp;&nbsp;b<BR>c".
            messageStr = messageStr.replaceAll("\n", "<BR>");
            messageStr = messageStr.replaceAll(" ", "&nbsp;");
            messageStr = "<html><font size=\"2\" face=\"Courier New\">" + messageStr + "</font></html>";
            // The body goes out as text/html in ISO-8859-1, as the single part of a multipart
            // message.
            messageBodyPart.setText(messageStr, "ISO-8859-1", "html");
            Multipart multipart = new MimeMultipart();
            multipart.addBodyPart(messageBodyPart);
            msg.setSentDate(new Date());
            msg.setContent(multipart);
            Transport transport = session.getTransport("smtp");
            // Connects with the account and password passed explicitly, on the host set above; the
            // port comes from mail.smtp.port.
            transport.connect(smtpServer, conta, senha);
            // Sends to every address set as TO above.
            transport.sendMessage(msg, msg.getAllRecipients());
            transport.close();
            return null;
        }
        catch (MessagingException ex)
        {
            try
            {
                // Logging is guarded, so an exception from Controle.info is recorded through
                // java.util.logging and does not replace the original error, which is still
                // returned.
                Controle.info("EnvioEmail", "Erro. ex.getLocalizedMessage(): " + ex.getLocalizedMessage() + "\nex.getMessage()" + ex.getMessage());
            }
            catch (Exception ex1)
            {
                Logger.getLogger(EnvioEmail.class.getName()).log(Level.SEVERE, null, ex1);
            }
            return ex;
        }
    }
}
