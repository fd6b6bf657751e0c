/*
 * Plain holder for the values DS0795DAO extracts from CONTEUDO_REG_APOS text. Each DS0795DAO
 * lookup fills only some fields with extracted values and the rest from constant 0 columns;
 * nothing is checked or derived here.
 */
package integrador.database.dao;

public class Pedido {
    
    private String numPedido;
    private String oftOfp;
    private String preNota;
    private String nfe;
    /**
     * Filled from getInt, so they are never null when set by DS0795DAO; a zero may be the constant
     * 0 column.
     */
    private Integer dataEmbarque;
    private Integer dataEntrega;
    
    public String getNumPedido() {
        return numPedido;
    }

    public void setNumPedido(String numPedido) {
        this.numPedido = numPedido;
    }

    public String getOftOfp() {
        return oftOfp;
    }

    public void setOftOfp(String oftOfp) {
        this.oftOfp = oftOfp;
    }

    public String getPreNota() {
        return preNota;
    }

    public void setPreNota(String preNota) {
        this.preNota = preNota;
    }

    public String getNfe() {
        return nfe;
    }

    public void setNfe(String nfe) {
        this.nfe = nfe;
    }

    public Integer getDataEmbarque() {
        return dataEmbarque;
    }

    public void setDataEmbarque(Integer dataEmbarque) {
        this.dataEmbarque = dataEmbarque;
    }

    public Integer getDataEntrega() {
        return dataEntrega;
    }

    public void setDataEntrega(Integer dataEntrega) {
        this.dataEntrega = dataEntrega;
    }
    
}
