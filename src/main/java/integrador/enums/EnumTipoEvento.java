/*
 * Four order event types, each pairing a two-letter code with a description; getPorCodigo finds a
 * constant by its code, and toString returns the description.
 */
package integrador.enums;

/**
 * Enum com tipos de evento para serem atualizados no status do Bitrix.
 * 
 */
public enum EnumTipoEvento implements EnumComCodigoDescricao<String>
{
    /**
     * Unicode escapes spell the accented letters, so the description comes out the same whatever
     * encoding the source is compiled with.
     */
    PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO("SE", "PEDIDO SENDO SEPARADO NA EXPEDI\u00c7\u00c3O"),
    
    PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE("AE", "PEDIDO AGUARDANDO EMBARQUE (GERADO NFE)"),
                
    PEDIDO_ENTREGUE_PARA_TRANSPORTADORA("ET", "PEDIDO ENTREGUE PARA TRANSPORTADORA"),
    
    PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA("RC", "PEDIDO RECEBIDO PELO CLIENTE (ENTREGA)");
    
    /* Campos */
    private final String codigo;
    private final String descricao;
    
    /* Construtor */
    EnumTipoEvento(String pCodigo, String pDescricao)
    {
        this.codigo = pCodigo;
        this.descricao = pDescricao;
    }
    
    @Override
    public String getCodigo()
    {
        return this.codigo;
    }
    
    @Override
    public String getDescricao()
    {
        return this.descricao;
    }
    
    /**
     * The match is exact and case-sensitive: "ET" gives PEDIDO_ENTREGUE_PARA_TRANSPORTADORA, while
     * "et", " ET" or null give null.
     */
    public static EnumTipoEvento getPorCodigo(String pCodigo)
    {
        for (EnumTipoEvento tipo : EnumTipoEvento.values())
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
        return this.descricao;
    }
}
