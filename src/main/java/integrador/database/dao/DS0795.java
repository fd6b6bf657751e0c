package integrador.database.dao;

import java.math.BigDecimal;

public class DS0795 extends TabelaBD
{
    // ID
    protected String ID = "";

    // Coligada/Filial/Depósito
    protected String COD_DEPOSITO_DADO = "";

    // Nome da mnemônico do Programa (rotina)
    protected String COD_PROG = "";

    // Nome de acesso do usuário (COD) que realizou a ação
    protected Integer COD_USUARIO = 0;

    // Número sequencial utilizado para diferenciar operações (I, A ou E) realizadas no mesmo programa/rotina
    protected Integer NUM_BD = 0;

    // Tipo de operação realizada (I, A ou E)
    protected Character COD_TRANS_ARQ = ' ';

    // Data em que foi realizada a operação - AAAAMMDD
    protected Integer DATA_GRAV = 0;

    // Hora em que foi realizada a operação
    protected BigDecimal HORA_GRAV = BigDecimal.ZERO.setScale(4, BigDecimal.ROUND_HALF_UP);

    // Conteúdo a partir do segundo campo - se mesmo não houver ação em todos os campos do registro -
    // antes da realização a operação (apenas para A e E)
    protected String CONTEUDO_REG_ANTES = "";

    // Conteúdo a partir do segundo campo - se mesmo não houver ação em todos os campos do registro -
    // após da realização a operação (apenas para I e A)
    protected String CONTEUDO_REG_APOS = "";

    public String getID()
    {
        return ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getCOD_DEPOSITO_DADO()
    {
        return COD_DEPOSITO_DADO;
    }

    public void setCOD_DEPOSITO_DADO(String COD_DEPOSITO_DADO)
    {
        this.COD_DEPOSITO_DADO = COD_DEPOSITO_DADO;
    }

    public String getCOD_PROG()
    {
        return COD_PROG;
    }

    public void setCOD_PROG(String COD_PROG)
    {
        this.COD_PROG = COD_PROG;
    }

    public Integer getCOD_USUARIO()
    {
        return COD_USUARIO;
    }

    public void setCOD_USUARIO(Integer COD_USUARIO)
    {
        this.COD_USUARIO = COD_USUARIO;
    }

    public Integer getNUM_BD()
    {
        return NUM_BD;
    }

    public void setNUM_BD(Integer NUM_BD)
    {
        this.NUM_BD = NUM_BD;
    }

    public Character getCOD_TRANS_ARQ()
    {
        return COD_TRANS_ARQ;
    }

    public void setCOD_TRANS_ARQ(Character COD_TRANS_ARQ)
    {
        this.COD_TRANS_ARQ = COD_TRANS_ARQ;
    }

    public Integer getDATA_GRAV()
    {
        return DATA_GRAV;
    }

    public void setDATA_GRAV(Integer DATA_GRAV)
    {
        this.DATA_GRAV = DATA_GRAV;
    }

    public BigDecimal getHORA_GRAV()
    {
        return HORA_GRAV;
    }

    public void setHORA_GRAV(BigDecimal valor)
    {
        if (valor == null)
        {
            valor = BigDecimal.ZERO;
        }
        this.HORA_GRAV = valor.setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    public void setHORA_GRAV(Double valor)
    {
        if (valor == null)
        {
            valor = 0.0;
        }
        this.HORA_GRAV = new BigDecimal(valor.toString()).setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    public String getCONTEUDO_REG_ANTES()
    {
        return CONTEUDO_REG_ANTES;
    }

    public void setCONTEUDO_REG_ANTES(String CONTEUDO_REG_ANTES)
    {
        this.CONTEUDO_REG_ANTES = CONTEUDO_REG_ANTES;
    }

    public String getCONTEUDO_REG_APOS()
    {
        return CONTEUDO_REG_APOS;
    }

    public void setCONTEUDO_REG_APOS(String CONTEUDO_REG_APOS)
    {
        this.CONTEUDO_REG_APOS = CONTEUDO_REG_APOS;
    }

    /*
     * Retorna os dados da tabela em uma string de valores separados pelo separador informado. A primeira coluna é um
     * controle interno que indica se o registro será ou não atualizado no banco de dados.
     *
     * @param separador - caracter ou string a ser utilizado como separador dos campos do registro.
     * @return String - dados do registro
     */
    @Override
    public String getDadosTabela(String separador)
    {
        String dados = "";
        // Indicador de atualização do banco de dados
        dados = dados + " " + separador;
        // ID
        dados = dados + getDadosString(this.ID, 30) + separador;
        // Coligada/Filial/Depósito
        dados = dados + getDadosString(this.COD_DEPOSITO_DADO, 6) + separador;
        // Nome da mnemônico do Programa (rotina)
        dados = dados + getDadosString(this.COD_PROG, 7) + separador;
        // Nome de acesso do usuário (COD) que realizou a ação
        dados = dados + getDadosNumerico(this.COD_USUARIO, 5, 0) + separador;
        // Número sequencial utilizado para diferenciar operações (I, A ou E) realizadas no mesmo programa/rotina
        dados = dados + getDadosNumerico(this.NUM_BD, 3, 0) + separador;
        // Tipo de operação realizada (I, A ou E)
        dados = dados + this.COD_TRANS_ARQ + separador;
        // Data em que foi realizada a operação - AAAAMMDD
        dados = dados + getDadosNumerico(this.DATA_GRAV, 8, 0) + separador;
        // Hora em que foi realizada a operação
        dados = dados + getDadosNumerico(this.HORA_GRAV, 2, 4) + separador;
        // Conteúdo a partir do segundo campo - se mesmo não houver ação em todos os campos do registro -
        // antes da realização a operação (apenas para A e E)
        dados = dados + getDadosString(this.CONTEUDO_REG_ANTES, 250) + separador;
        // Conteúdo a partir do segundo campo - se mesmo não houver ação em todos os campos do registro -
        // após da realização a operação (apenas para I e A)
        dados = dados + getDadosString(this.CONTEUDO_REG_APOS, 250) + separador;
        return dados;
    } // getDadosTabela

    /*
     * Retorna os dados da tabela em uma string, sem separador entre os campos.
     *
     * @return String - dados do registro
     */
    public String getDadosTabela()
    {
        return getDadosTabela("");
    } // getDadosTabela

    /*
     * Verifica se dois objects tem valores iguais apenas nos campos chave.
     *
     * @param DS0795 - objeto para verificaçao
     * @return boolean - se tem valores iguais ou nao nos campos chave.
     */
    public boolean equalsChave(DS0795 ds0795)
    {
        return equalsChave(ds0795.getID());
    } // equalsChave

    /*
     * Verifica se dois objects tem valores iguais apenas nos campos chave.
     *
     * @param ID - identificador do registro
     * @return boolean - se tem valores iguais ou nao nos campos chave.
     */
    public boolean equalsChave(String ID)
    {
        return this.ID.trim().equals(ID.trim());
    } // equalsChave
}
