package integrador.database.dao;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TabelaBD implements Serializable {
    
    /**
     * Public and mutable, so changing these values affects every caller;
     * TEMPO_NOVA_TENTATIVA_ALOCAR is in milliseconds, as passed to Thread.sleep.
     */
    public static int MAX_TENTATIVAS_ALOCAR = 4;
    public static int TEMPO_NOVA_TENTATIVA_ALOCAR = 5000;
    
    abstract public String getDadosTabela(String separador);

    /**
     * Copies only the instance fields declared on the concrete class, not inherited or static ones,
     * by reference. It needs an accessible no-argument constructor; on an access failure it logs and
     * returns null.
     */
    public static <E extends TabelaBD> E clone(E obj) {
        try {
            E cloneObj = (E) obj.getClass().newInstance();

            copiarCampos(obj, cloneObj);

            return cloneObj;
        } catch (IllegalAccessException | IllegalArgumentException | InstantiationException | SecurityException ex) {
            Logger.getLogger(TabelaBD.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * obj must be an instance of this object's class. Otherwise the error is logged and fields
     * after the failing one stay uncopied. Static fields are not copied.
     */
    public void copyTo(TabelaBD obj) {
        try {
            copiarCampos(this, obj);
        } catch (IllegalAccessException | IllegalArgumentException | SecurityException ex) {
            Logger.getLogger(TabelaBD.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Copia, um a um, os campos de instância declarados na classe de origem; para no primeiro que
    // falhar.
    private static void copiarCampos(TabelaBD origem, TabelaBD destino) throws IllegalAccessException {
        for (Field field : origem.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(destino, field.get(origem));
            }
        }
    }
    
    /**
     * Função auxiliar que formata uma numérico para seus dados em formas String para armazenamento nos dados exportados
     *
     * @param valor Numero
     * @param inteiros Quantidade de casas inteiras
     * @param decimais Quantidade de casas decimais
     * @return Dados formatados
     */
    public static String getDadosNumerico(Object valor, int inteiros, int decimais) {
        String pattern = "";
        
        for (int i = 0; i < inteiros; i++) {
            pattern += "0";
        }
        if (decimais > 0) {
            pattern += ".";
            for (int i = 0; i < decimais; i++) {
                pattern += "0";
            }
        }
        
        DecimalFormat df = new DecimalFormat(pattern);
        
        // With inteiros 3 and decimais 2, 12.5 gives pattern "000.00", then "012.50", then
        // "01250". Both separators are removed, whatever the locale's decimal mark.
        return df.format(valor).replaceAll("\\.", "").replaceAll(",", "");
    }
    
        
    /**
     * Função auxiliar que formata uma string para seus dados em formas String para armazenamento nos dados exportados
     *
     * @param valor String
     * @param tamanho Tamanho a ser utilizado de espaços em branco
     * @return Dados formatados
     */
    public static String getDadosString(String valor, int tamanho) {
        String retorno = valor;
        
        // Pads on the right up to tamanho; a longer value is returned unshortened.
        for (int tam = valor.length(); tam < tamanho; tam++) {
            retorno = retorno + " ";
        }
        return retorno;
    }
}
