/*
 * Three status values, each pairing a one-character code with an upper-case description;
 * getPorCodigo maps a stored code back to its constant, and toString yields the description.
 */
package integrador.enums;

/**
 * Enum para tipos de atualizacao para o Bitrix
 * 
 */
public enum EnumFlStatusBitrix implements EnumComCodigoDescricao<Character>
{
    /*** Tipos de Status de atualizacao para o Bitrix ***/
    
    ATUALIZADO_NO_SISTEMA_BITRIX('A', "ATUALIZADO NO SISTEMA BITRIX"),
    
    FALHA_AO_ENVIAR_PARA_BITRIX('F', "FALHA AO ENVIAR PARA BITRIX"),
    
    STATUS_SOBREPOSTO('S', "STATUS SOBREPOSTO");
    
    private final Character codigo;
    private final String descricao;
    
    EnumFlStatusBitrix(Character pCodigo, String pDescricao)
    {
        codigo = pCodigo;
        descricao = pDescricao;
    }
    
    @Override
    public Character getCodigo()
    {
        return codigo;
    }
    
    @Override
    public String getDescricao()
    {
        return descricao;
    }
    
    /**
     * Linear search over values(); a code with no match, including null, gives null. For example,
     * 'F' gives FALHA_AO_ENVIAR_PARA_BITRIX, while 'f' gives null.
     */
    public static EnumFlStatusBitrix getPorCodigo(Character pCodigo)
    {
        for (EnumFlStatusBitrix tipo : EnumFlStatusBitrix.values())
        {
            if (tipo.codigo.equals(pCodigo))
            {
                return tipo;
            }
        }
        return null;
    }
    
    @Override
    public String toString()
    {
        return descricao;
    }
}
