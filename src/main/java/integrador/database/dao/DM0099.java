package integrador.database.dao;

import java.math.BigDecimal;

/**
 * One DM0099 row. Its key is PREF_DOC plus NUM_PED, and getDadosTabela writes it as a line of the
 * import file.
 */
public class DM0099 extends TabelaBD {

    /**
     * Fields start non-null so getDadosTabela and equalsChave work on a fresh object. Setters
     * other than the two BigDecimal ones store null as given.
     */
    protected Integer        PREF_DOC               = 0;
    protected Integer        NUM_PED                = 0;
    protected String         COD_TRANS_COMERCIAL    = "";
    protected String         COD_CLI                = "";
    protected Integer        DATA_EMISSAO           = 0;
    protected Integer        DATA_ENTRADA           = 0;
    protected String         COD_PED_CLIENTE        = "";
    protected String         COD_PED_REP            = "";
    protected String         COD_LOCAL_COBR         = "";
    protected String         COD_LOCAL_ENTR         = "";
    protected String         COD_TRANSP             = "";
    protected String         COD_VIA_TRANSP         = "";
    protected Character      TIPO_FRETE             = ' ';
    protected Integer        DATA_ORCAMENTO         = 0;
    protected String         COD_COND_PAG           = "";
    protected Character      SIT_ENCARGO_FIN        = ' ';
    /**
     * The scale matches the two decimals written for this field in getDadosTabela. VAL_TOT
     * likewise keeps scale 5 to match its 5 exported decimals.
     */
    protected BigDecimal     PERC_ENCARGO_INC       = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
    protected Character      FL_ENTREGA_PARCIAL     = ' ';
    protected String         COD_MOEDA              = "";
    protected BigDecimal     VAL_TOT                = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);


    /**
     * @return Prefixo do Documento
     */
    public Integer getPREF_DOC() {
        return PREF_DOC;
    }

    /**
     * Atribui Prefixo do Documento
     *
     * @param PREF_DOC Prefixo do Documento
     */
    public void setPREF_DOC(Integer PREF_DOC) {
        this.PREF_DOC = PREF_DOC;
    }

    /**
     * @return Número do Pedido
     */
    public Integer getNUM_PED() {
        return NUM_PED;
    }

    /**
     * Atribui Número do Pedido
     *
     * @param NUM_PED Número do Pedido
     */
    public void setNUM_PED(Integer NUM_PED) {
        this.NUM_PED = NUM_PED;
    }

    /**
     * @return Tran. Comercial
     */
    public String getCOD_TRANS_COMERCIAL() {
        return COD_TRANS_COMERCIAL;
    }

    /**
     * Atribui Tran. Comercial
     *
     * @param COD_TRANS_COMERCIAL Tran. Comercial
     */
    public void setCOD_TRANS_COMERCIAL(String COD_TRANS_COMERCIAL) {
        this.COD_TRANS_COMERCIAL = COD_TRANS_COMERCIAL;
    }

    /**
     * @return Código do Cliente
     */
    public String getCOD_CLI() {
        return COD_CLI;
    }

    /**
     * Atribui Código do Cliente
     *
     * @param COD_CLI Código do Cliente
     */
    public void setCOD_CLI(String COD_CLI) {
        this.COD_CLI = COD_CLI;
    }

    /**
     * @return Emissão
     */
    public Integer getDATA_EMISSAO() {
        return DATA_EMISSAO;
    }

    /**
     * Atribui Emissão
     *
     * @param DATA_EMISSAO Emissão
     */
    public void setDATA_EMISSAO(Integer DATA_EMISSAO) {
        this.DATA_EMISSAO = DATA_EMISSAO;
    }

    /**
     * @return Entrada
     */
    public Integer getDATA_ENTRADA() {
        return DATA_ENTRADA;
    }

    /**
     * Atribui Entrada
     *
     * @param DATA_ENTRADA Entrada
     */
    public void setDATA_ENTRADA(Integer DATA_ENTRADA) {
        this.DATA_ENTRADA = DATA_ENTRADA;
    }

    /**
     * @return No Pedido Cliente
     */
    public String getCOD_PED_CLIENTE() {
        return COD_PED_CLIENTE;
    }

    /**
     * Atribui No Pedido Cliente
     *
     * @param COD_PED_CLIENTE No Pedido Cliente
     */
    public void setCOD_PED_CLIENTE(String COD_PED_CLIENTE) {
        this.COD_PED_CLIENTE = COD_PED_CLIENTE;
    }

    /**
     * @return No Pedido Repre.
     */
    public String getCOD_PED_REP() {
        return COD_PED_REP;
    }

    /**
     * Atribui No Pedido Repre.
     *
     * @param COD_PED_REP No Pedido Repre.
     */
    public void setCOD_PED_REP(String COD_PED_REP) {
        this.COD_PED_REP = COD_PED_REP;
    }

    /**
     * @return Local de Cobrança
     */
    public String getCOD_LOCAL_COBR() {
        return COD_LOCAL_COBR;
    }

    /**
     * Atribui Local de Cobrança
     *
     * @param COD_LOCAL_COBR Local de Cobrança
     */
    public void setCOD_LOCAL_COBR(String COD_LOCAL_COBR) {
        this.COD_LOCAL_COBR = COD_LOCAL_COBR;
    }

    /**
     * @return Local de Entrega
     */
    public String getCOD_LOCAL_ENTR() {
        return COD_LOCAL_ENTR;
    }

    /**
     * Atribui Local de Entrega
     *
     * @param COD_LOCAL_ENTR Local de Entrega
     */
    public void setCOD_LOCAL_ENTR(String COD_LOCAL_ENTR) {
        this.COD_LOCAL_ENTR = COD_LOCAL_ENTR;
    }

    /**
     * @return Transportadora
     */
    public String getCOD_TRANSP() {
        return COD_TRANSP;
    }

    /**
     * Atribui Transportadora
     *
     * @param COD_TRANSP Transportadora
     */
    public void setCOD_TRANSP(String COD_TRANSP) {
        this.COD_TRANSP = COD_TRANSP;
    }

    /**
     * @return Via Transporte
     */
    public String getCOD_VIA_TRANSP() {
        return COD_VIA_TRANSP;
    }

    /**
     * Atribui Via Transporte
     *
     * @param COD_VIA_TRANSP Via Transporte
     */
    public void setCOD_VIA_TRANSP(String COD_VIA_TRANSP) {
        this.COD_VIA_TRANSP = COD_VIA_TRANSP;
    }

    /**
     * @return Tipo Frete
     */
    public Character getTIPO_FRETE() {
        return TIPO_FRETE;
    }

    /**
     * Atribui Tipo Frete
     *
     * @param TIPO_FRETE Tipo Frete
     */
    public void setTIPO_FRETE(Character TIPO_FRETE) {
        this.TIPO_FRETE = TIPO_FRETE;
    }

    /**
     * @return Validade do Orçamento
     */
    public Integer getDATA_ORCAMENTO() {
        return DATA_ORCAMENTO;
    }

    /**
     * Atribui Validade do Orçamento
     *
     * @param DATA_ORCAMENTO Validade do Orçamento
     */
    public void setDATA_ORCAMENTO(Integer DATA_ORCAMENTO) {
        this.DATA_ORCAMENTO = DATA_ORCAMENTO;
    }

    /**
     * @return Cod.Cond.Pagto
     */
    public String getCOD_COND_PAG() {
        return COD_COND_PAG;
    }

    /**
     * Atribui Cod.Cond.Pagto
     *
     * @param COD_COND_PAG Cod.Cond.Pagto
     */
    public void setCOD_COND_PAG(String COD_COND_PAG) {
        this.COD_COND_PAG = COD_COND_PAG;
    }

    /**
     * @return Sit.Encargo Fin.
     */
    public Character getSIT_ENCARGO_FIN() {
        return SIT_ENCARGO_FIN;
    }

    /**
     * Atribui Sit.Encargo Fin.
     *
     * @param SIT_ENCARGO_FIN Sit.Encargo Fin.
     */
    public void setSIT_ENCARGO_FIN(Character SIT_ENCARGO_FIN) {
        this.SIT_ENCARGO_FIN = SIT_ENCARGO_FIN;
    }

    /**
     * @return % Enc.Inclu.Preço
     */
    public BigDecimal getPERC_ENCARGO_INC() {
        return PERC_ENCARGO_INC;
    }

    /**
     * Atribui % Enc.Inclu.Preço com 2 casas decimais; nulo vira zero
     *
     * @param valor % Enc.Inclu.Preço
     */
    public void setPERC_ENCARGO_INC(BigDecimal valor) {
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        // HALF_UP rounding turns 1.235 into 1.24 and 1.234 into 1.23.
        this.PERC_ENCARGO_INC = valor.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Atribui % Enc.Inclu.Preço com 2 casas decimais; nulo vira zero
     *
     * @param valor % Enc.Inclu.Preço
     */
    public void setPERC_ENCARGO_INC(Double valor) {
        if (valor == null) {
            valor = 0.0;
        }
        // The value goes through Double.toString, not new BigDecimal(double), so it is rounded
        // from its shortest decimal text. For example, 2.675 gives "2.675" and rounds to 2.68,
        // while the exact binary value 2.67499... would round to 2.67.
        this.PERC_ENCARGO_INC = new BigDecimal(valor.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * @return Entrega Parcial
     */
    public Character getFL_ENTREGA_PARCIAL() {
        return FL_ENTREGA_PARCIAL;
    }

    /**
     * Atribui Entrega Parcial
     *
     * @param FL_ENTREGA_PARCIAL Entrega Parcial
     */
    public void setFL_ENTREGA_PARCIAL(Character FL_ENTREGA_PARCIAL) {
        this.FL_ENTREGA_PARCIAL = FL_ENTREGA_PARCIAL;
    }

    /**
     * @return Cod. Moeda
     */
    public String getCOD_MOEDA() {
        return COD_MOEDA;
    }

    /**
     * Atribui Cod. Moeda
     *
     * @param COD_MOEDA Cod. Moeda
     */
    public void setCOD_MOEDA(String COD_MOEDA) {
        this.COD_MOEDA = COD_MOEDA;
    }

    /**
     * @return Vlr. Total
     */
    public BigDecimal getVAL_TOT() {
        return VAL_TOT;
    }

    /**
     * Atribui Vlr. Total com 5 casas decimais; nulo vira zero
     *
     * @param valor Vlr. Total
     */
    public void setVAL_TOT(BigDecimal valor) {
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        this.VAL_TOT = valor.setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Atribui Vlr. Total com 5 casas decimais; nulo vira zero
     *
     * @param valor Vlr. Total
     */
    public void setVAL_TOT(Double valor) {
        if (valor == null) {
            valor = 0.0;
        }
        // Same conversion through Double.toString as the percentage setter, here at scale 5.
        this.VAL_TOT = new BigDecimal(valor.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Dados da Tabela em formato de arquivo de importação
     *
     * @param separador separador entre os campos
     * @return Dados em Formato de Arquivo de Importação
     */
    @Override
    public String getDadosTabela(String separador) {
        // The field order below defines the column order of the import line, and every field,
        // including the last, is followed by the separator. For example, with ";" the line starts
        // " ;" and ends with ";".
        String dados = "";
        dados += " " + separador;// coluna inicial em branco
        dados += getDadosNumerico(PREF_DOC              , 1, 0)  + separador;// PREF_DOC
        dados += getDadosNumerico(NUM_PED               , 6, 0)  + separador;// NUM_PED
        dados += getDadosString(COD_TRANS_COMERCIAL     , 3)     + separador;// COD_TRANS_COMERCIAL
        dados += getDadosString(COD_CLI                 , 6)     + separador;// COD_CLI
        dados += getDadosNumerico(DATA_EMISSAO          , 8 ,0)  + separador;// DATA_EMISSAO
        dados += getDadosNumerico(DATA_ENTRADA          , 8 ,0)  + separador;// DATA_ENTRADA
        dados += getDadosString(COD_PED_CLIENTE         , 20)    + separador;// COD_PED_CLIENTE
        dados += getDadosString(COD_PED_REP             , 10)    + separador;// COD_PED_REP
        dados += getDadosString(COD_LOCAL_COBR          , 6)     + separador;// COD_LOCAL_COBR
        dados += getDadosString(COD_LOCAL_ENTR          , 6)     + separador;// COD_LOCAL_ENTR
        dados += getDadosString(COD_TRANSP              , 6)     + separador;// COD_TRANSP
        dados += getDadosString(COD_VIA_TRANSP          , 2)     + separador;// COD_VIA_TRANSP
        // Character fields are appended without the numeric or string helpers, so a null one is
        // written as "null".
        dados += TIPO_FRETE                                      + separador;// TIPO_FRETE
        dados += getDadosNumerico(DATA_ORCAMENTO        , 8 ,0)  + separador;// DATA_ORCAMENTO
        dados += getDadosString(COD_COND_PAG            , 3)     + separador;// COD_COND_PAG
        dados += SIT_ENCARGO_FIN                                 + separador;// SIT_ENCARGO_FIN
        dados += getDadosNumerico(PERC_ENCARGO_INC      , 3, 2)  + separador;// PERC_ENCARGO_INC
        dados += FL_ENTREGA_PARCIAL                              + separador;// FL_ENTREGA_PARCIAL
        dados += getDadosString(COD_MOEDA               , 5)     + separador;// COD_MOEDA
        dados += getDadosNumerico(VAL_TOT               , 10, 5) + separador;// VAL_TOT
        return dados;
    }

    /**
     * Dados da Tabela sem separador entre os campos
     *
     * @return Dados em Formato de Arquivo de Importação
     */
    public String getDadosTabela() {
        // With no separator the fields run together, and the opening column is a single space.
        return getDadosTabela("");
    }

    /**
     * Verifica se Objeto equivale a este pela Chave
     *
     * @param dm0099 objeto para fazer a comparação
     * @return true = igual, false = diferente
     */
    public boolean equalsChave(DM0099 dm0099) {
        // A null argument throws NullPointerException.
        return equalsChave(dm0099.getPREF_DOC(), dm0099.getNUM_PED());
    }

    /**
     * Verifica se Chave equivale a este pela Chave
     *
     * @param PREF_DOC Prefixo do Documento
     * @param NUM_PED Número do Pedido
     * @return true = igual, false = diferente
     */
    public boolean equalsChave(Integer PREF_DOC, Integer NUM_PED) {
        // intValue compares values. Comparing Integer objects with == would compare references,
        // which is reliable only inside the cached range -128 to 127. A null key on either side
        // throws NullPointerException.
        return this.PREF_DOC.intValue() == PREF_DOC.intValue() && this.NUM_PED.intValue() == NUM_PED.intValue();
    }

}
