package integrador.enums;

/**
 * Interface usada para ser possivel adicionar uma estrutura de codigo e
 * descricao para um Enum. Essa interface permite padronizar uma estrutura
 * para os Enums que utilizam as propriedades codigo e descricao.
 * 
 * @param <ClasseCodigo> tipo do codigo do Enum
 */
public interface EnumComCodigoDescricao<ClasseCodigo> 
{
    /**
     * Each enum picks its code type: Character in EnumFlStatusBitrix, String in EnumTipoEvento.
     */
    public ClasseCodigo getCodigo();
    public String getDescricao();
}
