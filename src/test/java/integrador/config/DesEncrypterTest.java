/*
 * Checks that encryption round-trips, including with a separately built instance and with empty
 * text, and that input that was never encrypted comes back as null.
 */
package integrador.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DesEncrypterTest {

    @Test
    public void criptografaEVoltaAoTextoOriginal() {
        DesEncrypter desEncrypter = new DesEncrypter("chave");
        String cifrado = desEncrypter.encrypt("senha ç");
        assertNotEquals("senha ç", cifrado);
        // A second instance with the same passphrase must decrypt, which shows that the key
        // derivation does not vary between instances.
        assertEquals("senha ç", new DesEncrypter("chave").decrypt(cifrado));
        assertEquals("", desEncrypter.decrypt(desEncrypter.encrypt("")));
    }

    @Test
    public void textoQueNaoFoiCriptografadoDaNull() {
        DesEncrypter desEncrypter = new DesEncrypter("chave");
        assertNull(desEncrypter.decrypt(""));
        // Spaces make this invalid Base64, so decrypt returns null.
        assertNull(desEncrypter.decrypt("senha em claro"));
    }
}
