/*
 * Plain mutable record of one failed send: order number, uf, client code and name, failure text,
 * and the falhaEnviada flag.
 */
package integrador.email;

/**
 * Dados de falha de envio
 * 
 */
public class FalhaEnviar
{
    /**
     * These fields have package access, so classes in integrador.email can read and write them
     * without the accessors. The strings start as null and falhaEnviada starts as false.
     */
    String numPedido;
    String uf;
    String codCliente;    
    String nomeCliente;
    String falha;
    boolean falhaEnviada;
    
    public FalhaEnviar()
    {
        
    }

    public String getNumPedido()
    {
        return numPedido;
    }

    public void setNumPedido(String numPedido)
    {
        this.numPedido = numPedido;
    }

    public String getUf()
    {
        return uf;
    }

    public void setUf(String uf)
    {
        this.uf = uf;
    }

    public String getCodCliente()
    {
        return codCliente;
    }

    public void setCodCliente(String codCliente)
    {
        this.codCliente = codCliente;
    }

    public String getNomeCliente()
    {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente)
    {
        this.nomeCliente = nomeCliente;
    }

    public String getFalha()
    {
        return falha;
    }

    public void setFalha(String falha)
    {
        this.falha = falha;
    }

    public boolean isFalhaEnviada()
    {
        return falhaEnviada;
    }

    public void setFalhaEnviada(boolean falhaEnviada)
    {
        this.falhaEnviada = falhaEnviada;
    }
    
    
}
