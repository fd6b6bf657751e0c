/*
 * Holds one record's field values and writes them as a single row of text. Monetary values are
 * kept at five decimal places and the weight at two. getDadosTabela emits every field in a fixed
 * order, using the width and decimal arguments it passes to getDadosNumerico and getDadosString,
 * which come from TabelaBD. equalsChave matches a record against a NUM_NF and COD_SERIE_NF pair.
 * Callers fill the fields through the setters and then read the row; the class keeps no other
 * state.
 */
package integrador.database.dao;

import java.math.BigDecimal;

public class DM0079 extends TabelaBD {

    /**
     * NUM_NF and COD_SERIE_NF are the pair that equalsChave compares. Both are dereferenced there
     * without a null check, so setting either to null makes equalsChave throw
     * NullPointerException.
     */
    protected Long NUM_NF = 0L;
    protected String COD_SERIE_NF = "";
    protected String COD_EMPRESA = "";
    protected String COD_ESPECIE_DOC = "";
    protected String COD_TRANS_COMERCIAL = "";
    /**
     * The two Character fields bypass the width helpers and are concatenated straight into the
     * row. The blank default keeps their column exactly one character wide.
     */
    protected Character COD_FISCAL_MERC_SAI = ' ';
    protected String COD_VIA_TRANSP = "";
    protected Character TIPO_FRETE = ' ';
    /**
     * Serialized as a whole number with width 8 and no decimals.
     */
    protected Integer DATA_EMISSAO = 0;
    protected String COD_COND_PAG = "";
    protected String COD_LOCAL_ENTR = "";
    protected String COD_LOCAL_COBR = "";        
    /**
     * Every VAL_ field starts at scale 5, matching the 5 decimals passed to getDadosNumerico for
     * these columns. Each VAL_ setter rescales to 5 again, so the stored scale is always 5.
     */
    protected BigDecimal VAL_SEGURO = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_FRETE = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_OUTRAS_DESP = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_BASE_ICMS = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_ICMS = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_BASE_IPI = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_IPI = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected BigDecimal VAL_TOT_NF = BigDecimal.ZERO.setScale(5, BigDecimal.ROUND_HALF_UP);
    protected String COD_TRANSP = "";
    protected String PLACA = "";
    protected String SIGLA_UF_PLACA = "";
    protected String COD_MARCA = "";
    protected Integer NUM_VOLUME = 0;
    protected Integer QUANT_VOLUME = 0;
    protected String COD_ESPE_VOLUME = "";
    /**
     * PESO_BRUTO starts at scale 2, matching the width 8 and 2 decimals used when serializing it.
     */
    protected BigDecimal PESO_BRUTO = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_HALF_UP);
    protected String COD_STATUS_DOC = "";
    

    public Long getNUM_NF() {
        return NUM_NF;
    }

    public void setNUM_NF(Long NUM_NF) {
        this.NUM_NF = NUM_NF;
    }

    public String getCOD_SERIE_NF() {
        return COD_SERIE_NF;
    }

    public void setCOD_SERIE_NF(String COD_SERIE_NF) {
        this.COD_SERIE_NF = COD_SERIE_NF;
    }

    public String getCOD_EMPRESA() {
        return COD_EMPRESA;
    }

    public void setCOD_EMPRESA(String COD_EMPRESA) {
        this.COD_EMPRESA = COD_EMPRESA;
    }

    public String getCOD_ESPECIE_DOC() {
        return COD_ESPECIE_DOC;
    }

    public void setCOD_ESPECIE_DOC(String COD_ESPECIE_DOC) {
        this.COD_ESPECIE_DOC = COD_ESPECIE_DOC;
    }

    public String getCOD_TRANS_COMERCIAL() {
        return COD_TRANS_COMERCIAL;
    }

    public void setCOD_TRANS_COMERCIAL(String COD_TRANS_COMERCIAL) {
        this.COD_TRANS_COMERCIAL = COD_TRANS_COMERCIAL;
    }

    public Character getCOD_FISCAL_MERC_SAI() {
        return COD_FISCAL_MERC_SAI;
    }

    public void setCOD_FISCAL_MERC_SAI(Character COD_FISCAL_MERC_SAI) {
        this.COD_FISCAL_MERC_SAI = COD_FISCAL_MERC_SAI;
    }

    public String getCOD_VIA_TRANSP() {
        return COD_VIA_TRANSP;
    }

    public void setCOD_VIA_TRANSP(String COD_VIA_TRANSP) {
        this.COD_VIA_TRANSP = COD_VIA_TRANSP;
    }

    public Character getTIPO_FRETE() {
        return TIPO_FRETE;
    }

    public void setTIPO_FRETE(Character TIPO_FRETE) {
        this.TIPO_FRETE = TIPO_FRETE;
    }

    public Integer getDATA_EMISSAO() {
        return DATA_EMISSAO;
    }

    public void setDATA_EMISSAO(Integer DATA_EMISSAO) {
        this.DATA_EMISSAO = DATA_EMISSAO;
    }

    public String getCOD_COND_PAG() {
        return COD_COND_PAG;
    }

    public void setCOD_COND_PAG(String COD_COND_PAG) {
        this.COD_COND_PAG = COD_COND_PAG;
    }

    public String getCOD_LOCAL_ENTR() {
        return COD_LOCAL_ENTR;
    }

    public void setCOD_LOCAL_ENTR(String COD_LOCAL_ENTR) {
        this.COD_LOCAL_ENTR = COD_LOCAL_ENTR;
    }

    public String getCOD_LOCAL_COBR() {
        return COD_LOCAL_COBR;
    }

    public void setCOD_LOCAL_COBR(String COD_LOCAL_COBR) {
        this.COD_LOCAL_COBR = COD_LOCAL_COBR;
    }

    public BigDecimal getVAL_SEGURO() {
        return VAL_SEGURO;
    }

    /**
     * A null argument becomes zero, then the value is rounded to 5 decimals with ROUND_HALF_UP.
     * For example 12.345675 becomes 12.34568 and 1.5 becomes 1.50000. The same rule is repeated by
     * the other BigDecimal VAL_ setters below.
     */
    public void setVAL_SEGURO(BigDecimal VAL_SEGURO) {
        if (VAL_SEGURO == null) VAL_SEGURO = BigDecimal.ZERO;
        this.VAL_SEGURO = VAL_SEGURO.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    /**
     * The Double overload builds the BigDecimal from Double.toString rather than new
     * BigDecimal(double). That way 0.1 is taken as exactly 0.1 and stored as 0.10000, not as its
     * longer binary expansion. Because both overloads accept a reference, a literal null argument
     * is ambiguous and does not compile; a typed null variable selects one overload and is stored
     * as zero.
     */
    public void setVAL_SEGURO(Double VAL_SEGURO) {
        if (VAL_SEGURO == null) VAL_SEGURO = 0d;
        this.VAL_SEGURO = new BigDecimal(VAL_SEGURO.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_FRETE() {
        return VAL_FRETE;
    }

    public void setVAL_FRETE(BigDecimal VAL_FRETE) {
        if (VAL_FRETE == null) VAL_FRETE = BigDecimal.ZERO;
        this.VAL_FRETE = VAL_FRETE.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    /**
     * Same conversion and rounding as the Double overload of setVAL_SEGURO. For example 3.000006
     * becomes 3.00001.
     */
    public void setVAL_FRETE(Double VAL_FRETE) {
        if (VAL_FRETE == null) VAL_FRETE = 0d;
        this.VAL_FRETE = new BigDecimal(VAL_FRETE.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_OUTRAS_DESP() {
        return VAL_OUTRAS_DESP;
    }

    public void setVAL_OUTRAS_DESP(BigDecimal VAL_OUTRAS_DESP) {
        if (VAL_OUTRAS_DESP == null) VAL_OUTRAS_DESP = BigDecimal.ZERO;
        this.VAL_OUTRAS_DESP = VAL_OUTRAS_DESP.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_OUTRAS_DESP(Double VAL_OUTRAS_DESP) {
        if (VAL_OUTRAS_DESP == null) VAL_OUTRAS_DESP = 0d;
        this.VAL_OUTRAS_DESP = new BigDecimal(VAL_OUTRAS_DESP.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_BASE_ICMS() {
        return VAL_BASE_ICMS;
    }

    public void setVAL_BASE_ICMS(BigDecimal VAL_BASE_ICMS) {
        if (VAL_BASE_ICMS == null) VAL_BASE_ICMS = BigDecimal.ZERO;
        this.VAL_BASE_ICMS = VAL_BASE_ICMS.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_BASE_ICMS(Double VAL_BASE_ICMS) {
        if (VAL_BASE_ICMS == null) VAL_BASE_ICMS = 0d;
        this.VAL_BASE_ICMS = new BigDecimal(VAL_BASE_ICMS.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_ICMS() {
        return VAL_ICMS;
    }

    public void setVAL_ICMS(BigDecimal VAL_ICMS) {
        if (VAL_ICMS == null) VAL_ICMS = BigDecimal.ZERO;
        this.VAL_ICMS = VAL_ICMS.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_ICMS(Double VAL_ICMS) {
        if (VAL_ICMS == null) VAL_ICMS = 0d;
        this.VAL_ICMS = new BigDecimal(VAL_ICMS.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_BASE_IPI() {
        return VAL_BASE_IPI;
    }

    public void setVAL_BASE_IPI(BigDecimal VAL_BASE_IPI) {
        if (VAL_BASE_IPI == null) VAL_BASE_IPI = BigDecimal.ZERO;
        this.VAL_BASE_IPI = VAL_BASE_IPI.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_BASE_IPI(Double VAL_BASE_IPI) {
        if (VAL_BASE_IPI == null) VAL_BASE_IPI = 0d;
        this.VAL_BASE_IPI = new BigDecimal(VAL_BASE_IPI.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_IPI() {
        return VAL_IPI;
    }

    public void setVAL_IPI(BigDecimal VAL_IPI) {
        if (VAL_IPI == null) VAL_IPI = BigDecimal.ZERO;
        this.VAL_IPI = VAL_IPI.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_IPI(Double VAL_IPI) {
        if (VAL_IPI == null) VAL_IPI = 0d;
        this.VAL_IPI = new BigDecimal(VAL_IPI.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getVAL_TOT_NF() {
        return VAL_TOT_NF;
    }

    /**
     * VAL_TOT_NF is stored like the other VAL_ fields, independently; it is not recomputed from
     * them here.
     */
    public void setVAL_TOT_NF(BigDecimal VAL_TOT_NF) {
        if (VAL_TOT_NF == null) VAL_TOT_NF = BigDecimal.ZERO;
        this.VAL_TOT_NF = VAL_TOT_NF.setScale(5, BigDecimal.ROUND_HALF_UP);
    }
    
    public void setVAL_TOT_NF(Double VAL_TOT_NF) {
        if (VAL_TOT_NF == null) VAL_TOT_NF = 0d;
        this.VAL_TOT_NF = new BigDecimal(VAL_TOT_NF.toString()).setScale(5, BigDecimal.ROUND_HALF_UP);
    }

    public String getCOD_TRANSP() {
        return COD_TRANSP;
    }

    public void setCOD_TRANSP(String COD_TRANSP) {
        this.COD_TRANSP = COD_TRANSP;
    }

    public String getPLACA() {
        return PLACA;
    }

    public void setPLACA(String PLACA) {
        this.PLACA = PLACA;
    }

    public String getSIGLA_UF_PLACA() {
        return SIGLA_UF_PLACA;
    }

    public void setSIGLA_UF_PLACA(String SIGLA_UF_PLACA) {
        this.SIGLA_UF_PLACA = SIGLA_UF_PLACA;
    }

    public String getCOD_MARCA() {
        return COD_MARCA;
    }

    public void setCOD_MARCA(String COD_MARCA) {
        this.COD_MARCA = COD_MARCA;
    }

    public Integer getNUM_VOLUME() {
        return NUM_VOLUME;
    }

    public void setNUM_VOLUME(Integer NUM_VOLUME) {
        this.NUM_VOLUME = NUM_VOLUME;
    }

    public Integer getQUANT_VOLUME() {
        return QUANT_VOLUME;
    }

    public void setQUANT_VOLUME(Integer QUANT_VOLUME) {
        this.QUANT_VOLUME = QUANT_VOLUME;
    }

    public String getCOD_ESPE_VOLUME() {
        return COD_ESPE_VOLUME;
    }

    public void setCOD_ESPE_VOLUME(String COD_ESPE_VOLUME) {
        this.COD_ESPE_VOLUME = COD_ESPE_VOLUME;
    }

    public BigDecimal getPESO_BRUTO() {
        return PESO_BRUTO;
    }

    /**
     * Unlike the VAL_ setters, this stores the argument as given, with no null replacement and no
     * rescaling. The two-decimal form therefore depends on the caller or on getDadosNumerico.
     */
    public void setPESO_BRUTO(BigDecimal PESO_BRUTO) {
        this.PESO_BRUTO = PESO_BRUTO;
    }

    public String getCOD_STATUS_DOC() {
        return COD_STATUS_DOC;
    }

    public void setCOD_STATUS_DOC(String COD_STATUS_DOC) {
        this.COD_STATUS_DOC = COD_STATUS_DOC;
    }
        
    /**
     * Builds the row by appending each field followed by the separator, including after the last
     * field. The order and the width and decimal arguments define the column layout. Moving or
     * resizing any entry shifts every later column for whatever reads the output.
     */
    @Override
    public String getDadosTabela(String separador) {

        String dados = "";

        // The row always opens with one blank column before the first real field.
        dados += " " + separador;
        // The arguments are width and decimal places. NUM_NF gets width 10 with no decimals.
        dados += getDadosNumerico(NUM_NF, 10, 0) + separador;
        dados += getDadosString(COD_SERIE_NF, 3) + separador; 
        dados += getDadosString(COD_EMPRESA, 6) + separador;
        dados += getDadosString(COD_ESPECIE_DOC, 3) + separador;
        dados += getDadosString(COD_TRANS_COMERCIAL, 3) + separador;
        // The Character is appended as-is, a single character with no helper formatting.
        dados += COD_FISCAL_MERC_SAI + separador;
        dados += getDadosString(COD_VIA_TRANSP, 2) + separador;
        dados += TIPO_FRETE + separador;
        dados += getDadosNumerico(DATA_EMISSAO, 8, 0) + separador;
        dados += getDadosString(COD_COND_PAG, 3) + separador;
        dados += getDadosString(COD_LOCAL_ENTR, 6) + separador;
        dados += getDadosString(COD_LOCAL_COBR, 6) + separador;
        // The eight monetary columns that follow all use width 10 with 5 decimals, the same scale
        // the setters enforce.
        dados += getDadosNumerico(VAL_SEGURO, 10, 5) + separador;
        dados += getDadosNumerico(VAL_FRETE, 10, 5) + separador;
        dados += getDadosNumerico(VAL_OUTRAS_DESP, 10, 5) + separador;
        dados += getDadosNumerico(VAL_BASE_ICMS, 10, 5) + separador;
        dados += getDadosNumerico(VAL_ICMS, 10, 5) + separador;
        dados += getDadosNumerico(VAL_BASE_IPI, 10, 5) + separador;
        dados += getDadosNumerico(VAL_IPI, 10, 5) + separador;
        dados += getDadosNumerico(VAL_TOT_NF, 10, 5) + separador;
        dados += getDadosString(COD_TRANSP, 6) + separador;
        dados += getDadosString(PLACA, 8) + separador;
        dados += getDadosString(SIGLA_UF_PLACA, 2) + separador;
        dados += getDadosString(COD_MARCA, 2) + separador;
        // NUM_VOLUME and QUANT_VOLUME use width 3 with no decimals.
        dados += getDadosNumerico(NUM_VOLUME, 3, 0) + separador;
        dados += getDadosNumerico(QUANT_VOLUME, 3, 0) + separador;
        dados += getDadosString(COD_ESPE_VOLUME, 3) + separador;
        // Weight uses width 8 with 2 decimals, the scale PESO_BRUTO is initialized with.
        dados += getDadosNumerico(PESO_BRUTO, 8, 2) + separador;
        // The separator also follows this final field, so a non-empty separator leaves the row
        // ending with it.
        dados += getDadosString(COD_STATUS_DOC, 2) + separador;        

        return dados;
    }
   
    /**
     * With an empty separator the fields are joined directly. Column boundaries then come only
     * from the widths given to the helpers plus the one-character Character fields.
     */
    public String getDadosTabela() {
        return getDadosTabela("");
    }  
    
    /**
     * The number is compared through longValue, so values are compared rather than Long object
     * identities, which can differ for equal values. The series strings are trimmed on both sides,
     * so "1  " matches "1". A null argument or a null field throws NullPointerException.
     */
    public boolean equalsChave(Long NUM_NF, String COD_SERIE_NF) {
        
        return (this.NUM_NF.longValue() == NUM_NF.longValue()) 
            && (this.COD_SERIE_NF.trim().equals(COD_SERIE_NF.trim()));
    }
    
}
