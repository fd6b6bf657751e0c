/*
 * Gives JavaMail the fixed account and password each time the SMTP server asks for authentication.
 */
package integrador.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Autenticação da conta de origem no servidor SMTP.
 */
public class SMTPAuthenticator extends Authenticator
{
    private final String conta;
    private final String senha;

    public SMTPAuthenticator(String conta, String senha)
    {
        this.conta = conta;
        this.senha = senha;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication()
    {
        return new PasswordAuthentication(conta, senha);
    }
}
