/*
 * Encrypts and decrypts short strings with password-based DES (PBEWithMD5AndDES) and stores the
 * result as Base64 text. The constructor derives one key from the passphrase with a fixed salt and
 * iteration count, then initializes both ciphers once; encrypt and decrypt reuse them. Because of
 * that, any instance built with the same passphrase reads back what another one wrote. Crypto and
 * format failures are logged and come back as null instead of exceptions.
 */
package integrador.config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Criptografia DES por senha (PBEWithMD5AndDES) com texto em Base64, usada para guardar as senhas
 * no arquivo de parâmetros.
 */
public class DesEncrypter
{
    private static final String ALGORITMO = "PBEWithMD5AndDES";
    /**
     * Salt and iteration count are part of the stored format. Changing either one makes values
     * already saved impossible to decrypt.
     */
    private static final byte[] SALT = {(byte) 0x4B, (byte) 0x17, (byte) 0xD2, (byte) 0x6E,
                                        (byte) 0x91, (byte) 0x3A, (byte) 0xC5, (byte) 0x08};
    private static final int ITERACOES = 23;

    private Cipher cifrador;
    private Cipher decifrador;

    public DesEncrypter(String chave)
    {
        try
        {
            SecretKey key = SecretKeyFactory.getInstance(ALGORITMO).generateSecret(new PBEKeySpec(chave.toCharArray()));
            PBEParameterSpec parametros = new PBEParameterSpec(SALT, ITERACOES);
            cifrador = Cipher.getInstance(ALGORITMO);
            // doFinal returns the cipher to its initialized state, so each cipher can serve
            // repeated calls.
            cifrador.init(Cipher.ENCRYPT_MODE, key, parametros);
            decifrador = Cipher.getInstance(ALGORITMO);
            decifrador.init(Cipher.DECRYPT_MODE, key, parametros);
        }
        catch (GeneralSecurityException ex)
        {
            Logger.getLogger(DesEncrypter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String encrypt(String texto)
    {
        try
        {
            // UTF-8 is used in both directions, so non-ASCII text such as "senha ç" comes back
            // intact.
            return Base64.getEncoder().encodeToString(cifrador.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
        }
        catch (GeneralSecurityException ex)
        {
            Logger.getLogger(DesEncrypter.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Um texto que não foi gerado por encrypt, como o valor vazio de um arquivo novo, dá null.
     */
    public String decrypt(String texto)
    {
        try
        {
            byte[] cifrado = Base64.getDecoder().decode(texto);
            // An empty stored value decodes to zero bytes and is turned into null here. Real
            // ciphertext is never empty: even encrypt("") gives a padded block.
            if (cifrado.length == 0)
            {
                throw new IllegalArgumentException("Texto vazio não é um valor criptografado.");
            }
            return new String(decifrador.doFinal(cifrado), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException | IllegalArgumentException ex)
        {
            Logger.getLogger(DesEncrypter.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
