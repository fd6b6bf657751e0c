/*
 * Holds one DM1775 row as fields that start at non-null defaults and serializes it into a
 * delimited record through the getDadosNumerico and getDadosString helpers inherited from
 * TabelaBD. HORA_ENVIO is kept at scale 4 by its setters. Key comparison looks at CH_INDICE only.
 */
package integrador.database.dao;

import java.math.BigDecimal;

public class DM1775 extends TabelaBD {

    protected Long CH_INDICE = 0L;
    protected String NUM_PEDIDO = "";
    protected String OFT_OFP = "";
    protected String TIPO_EVENTO = "";
    protected String PRE_NOTA = "";
    protected Long NUM_NF = 0L;
    protected Integer DATA_EVENTO = 0;
    protected Integer DATA_ENVIO = 0;
    /**
     * Starts at 0.0000 so the scale matches what both setters produce.
     */
    protected BigDecimal HORA_ENVIO = BigDecimal.ZERO.setScale(4, BigDecimal.ROUND_HALF_UP);
    protected String RET_ID = "";
    protected String JSON_RET = "";
    protected Character FL_STATUS_BITRIX = ' ';

    public Long getCH_INDICE() {
        return this.CH_INDICE;
    }

    public void setCH_INDICE(Long CH_INDICE) {
        this.CH_INDICE = CH_INDICE;
    }

    public String getNUM_PEDIDO() {
        return this.NUM_PEDIDO;
    }

    public void setNUM_PEDIDO(String NUM_PEDIDO) {
        this.NUM_PEDIDO = NUM_PEDIDO;
    }

    public String getOFT_OFP() {
        return this.OFT_OFP;
    }

    public void setOFT_OFP(String OFT_OFP) {
        this.OFT_OFP = OFT_OFP;
    }

    public String getTIPO_EVENTO() {
        return this.TIPO_EVENTO;
    }

    public void setTIPO_EVENTO(String TIPO_EVENTO) {
        this.TIPO_EVENTO = TIPO_EVENTO;
    }

    public String getPRE_NOTA() {
        return this.PRE_NOTA;
    }

    public void setPRE_NOTA(String PRE_NOTA) {
        this.PRE_NOTA = PRE_NOTA;
    }

    public Long getNUM_NF() {
        return this.NUM_NF;
    }

    public void setNUM_NF(Long NUM_NF) {
        this.NUM_NF = NUM_NF;
    }

    public Integer getDATA_EVENTO() {
        return this.DATA_EVENTO;
    }

    public void setDATA_EVENTO(Integer DATA_EVENTO) {
        this.DATA_EVENTO = DATA_EVENTO;
    }

    public Integer getDATA_ENVIO() {
        return this.DATA_ENVIO;
    }

    public void setDATA_ENVIO(Integer DATA_ENVIO) {
        this.DATA_ENVIO = DATA_ENVIO;
    }

    public BigDecimal getHORA_ENVIO() {
        return this.HORA_ENVIO;
    }

    /**
     * A null input is stored as zero. Rounding is HALF_UP to four places, so 12.34567 becomes
     * 12.3457.
     */
    public void setHORA_ENVIO(BigDecimal valor) {
        if (valor == null) {
            valor = BigDecimal.ZERO;
        }
        this.HORA_ENVIO = valor.setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Going through toString uses the Double's shortest decimal text. Thus 0.1 becomes 0.1000
     * rather than the long binary expansion that new BigDecimal(double) would give.
     */
    public void setHORA_ENVIO(Double valor) {
        if (valor == null) {
            valor = 0.0;
        }
        this.HORA_ENVIO = new BigDecimal(valor.toString()).setScale(4, BigDecimal.ROUND_HALF_UP);
    }

    public String getRET_ID() {
        return this.RET_ID;
    }

    public void setRET_ID(String RET_ID) {
        this.RET_ID = RET_ID;
    }

    public String getJSON_RET() {
        return this.JSON_RET;
    }

    public void setJSON_RET(String JSON_RET) {
        this.JSON_RET = JSON_RET;
    }

    public Character getFL_STATUS_BITRIX() {
        return this.FL_STATUS_BITRIX;
    }

    public void setFL_STATUS_BITRIX(Character FL_STATUS_BITRIX) {
        this.FL_STATUS_BITRIX = FL_STATUS_BITRIX;
    }
     
    @Override
    public String getDadosTabela(String separador) {
        String dados = "";
        dados = dados + getDadosNumerico(CH_INDICE, 15, 0) + separador; //CH_INDICE
        dados = dados + getDadosString(NUM_PEDIDO, 7) + separador; //NUM_PEDIDO
        dados = dados + getDadosString(OFT_OFP, 5) + separador; //OFT_OFP
        dados = dados + getDadosString(TIPO_EVENTO, 2) + separador; //TIPO_EVENTO
        dados = dados + getDadosString(PRE_NOTA, 5) + separador; //PRE_NOTA
        dados = dados + getDadosNumerico(NUM_NF, 10, 0) + separador; //NUM_NF
        dados = dados + getDadosNumerico(DATA_EVENTO, 8, 0) + separador; //DATA_EVENTO
        dados = dados + getDadosNumerico(DATA_ENVIO, 8, 0) + separador; //DATA_ENVIO
        // The last argument, 4, equals the scale both setters enforce on HORA_ENVIO.
        dados = dados + getDadosNumerico(HORA_ENVIO, 2, 4) + separador; //HORA_ENVIO
        dados = dados + getDadosString(RET_ID, 30) + separador; //RET_ID
        dados = dados + getDadosString(JSON_RET, 8) + separador; //JSON_RET
        // Appended as a raw character without a width helper; a null value would print as "null".
        dados = dados + FL_STATUS_BITRIX + separador; //FL_STATUS_BITRIX
        dados = dados + getDadosString("", 100) + separador; //filler
        return dados;
    }

    /**
     * With an empty separator, the fields run together with nothing between them.
     */
    public String getDadosTabela() {
        return getDadosTabela("");
    }
    
    /**
     * Compares only CH_INDICE; all other fields are ignored.
     */
    public boolean equalsChave (DM1775 dm1775){
        return equalsChave( dm1775.getCH_INDICE());
    }

    /**
     * Comparing longValue avoids Long reference equality, which fails for equal values outside the
     * boxed cache. A null argument or a null field throws NullPointerException.
     */
    public boolean equalsChave(Long CH_INDICE) {
        return ( (this.CH_INDICE.longValue() == CH_INDICE.longValue())
                 );
    }
}
