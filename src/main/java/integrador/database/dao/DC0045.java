/*
 * Holds one DC0045 row as a mutable record, one field per column. String fields default to empty
 * text and numeric ones to zero, so an instance built without setters holds no nulls. The DAO
 * fills it column by column from a query. getDadosTabela then turns it into one line of fields in
 * a fixed column order, passing a fixed width per field to formatting helpers inherited from
 * TabelaBD. Key equality rests only on COD_EMPRESA, compared after trimming.
 */
package integrador.database.dao;

public class DC0045 extends TabelaBD{

	protected String COD_EMPRESA = "";
	protected String NOME_EMPRESA = "";
	protected String NOME_FANTASIA = "";
	protected String COD_PAIS = "";
	protected String SIGLA_UF = "";
	protected String MUNICIPIO = "";
	protected String BAIRRO = "";
	protected String RUA = "";
	/**
	 * NUM_END, ANDAR, CEP and DATA_DESAT are boxed Integers that getDadosTabela passes to
	 * getDadosNumerico with zero decimals and widths of 5, 3, 8 and 8.
	 */
	protected Integer NUM_END = 0;
	protected Integer ANDAR = 0;
	protected String SALA = "";
	protected Integer CEP = 0;
	protected String CAIXA_POSTAL = "";
	protected String COD_REGIAO_FISCAL = "";
	/**
	 * Single-character code whose default is a blank space; getDadosTabela appends it without any
	 * width helper.
	 */
	protected Character COD_CONTRIBUINTE = ' ';
	/**
	 * A Long rather than an Integer because its output width is 14 digits, beyond the 10 digits an
	 * int can hold.
	 */
	protected Long CGC = 0L;
	protected String INSCR_ESTA = "";
	protected Integer DATA_DESAT = 0;

	public String getCOD_EMPRESA() {
		return COD_EMPRESA;
	}

	public void setCOD_EMPRESA(String COD_EMPRESA) {
		this.COD_EMPRESA = COD_EMPRESA;
	}

	public String getNOME_EMPRESA() {
		return NOME_EMPRESA;
	}

	public void setNOME_EMPRESA(String NOME_EMPRESA) {
		this.NOME_EMPRESA = NOME_EMPRESA;
	}

	public String getNOME_FANTASIA() {
		return NOME_FANTASIA;
	}

	public void setNOME_FANTASIA(String NOME_FANTASIA) {
		this.NOME_FANTASIA = NOME_FANTASIA;
	}

	public String getCOD_PAIS() {
		return COD_PAIS;
	}

	public void setCOD_PAIS(String COD_PAIS) {
		this.COD_PAIS = COD_PAIS;
	}

	public String getSIGLA_UF() {
		return SIGLA_UF;
	}

	public void setSIGLA_UF(String SIGLA_UF) {
		this.SIGLA_UF = SIGLA_UF;
	}

	public String getMUNICIPIO() {
		return MUNICIPIO;
	}

	public void setMUNICIPIO(String MUNICIPIO) {
		this.MUNICIPIO = MUNICIPIO;
	}

	public String getBAIRRO() {
		return BAIRRO;
	}

	public void setBAIRRO(String BAIRRO) {
		this.BAIRRO = BAIRRO;
	}

	public String getRUA() {
		return RUA;
	}

	public void setRUA(String RUA) {
		this.RUA = RUA;
	}

	public Integer getNUM_END() {
		return NUM_END;
	}

	public void setNUM_END(Integer NUM_END) {
		this.NUM_END = NUM_END;
	}

	public Integer getANDAR() {
		return ANDAR;
	}

	public void setANDAR(Integer ANDAR) {
		this.ANDAR = ANDAR;
	}

	public String getSALA() {
		return SALA;
	}

	public void setSALA(String SALA) {
		this.SALA = SALA;
	}

	public Integer getCEP() {
		return CEP;
	}

	public void setCEP(Integer CEP) {
		this.CEP = CEP;
	}

	public String getCAIXA_POSTAL() {
		return CAIXA_POSTAL;
	}

	public void setCAIXA_POSTAL(String CAIXA_POSTAL) {
		this.CAIXA_POSTAL = CAIXA_POSTAL;
	}

	public String getCOD_REGIAO_FISCAL() {
		return COD_REGIAO_FISCAL;
	}

	public void setCOD_REGIAO_FISCAL(String COD_REGIAO_FISCAL) {
		this.COD_REGIAO_FISCAL = COD_REGIAO_FISCAL;
	}

	public Character getCOD_CONTRIBUINTE() {
		return COD_CONTRIBUINTE;
	}

	public void setCOD_CONTRIBUINTE(Character COD_CONTRIBUINTE) {
		this.COD_CONTRIBUINTE = COD_CONTRIBUINTE;
	}

	public Long getCGC() {
		return CGC;
	}

	public void setCGC(Long CGC) {
		this.CGC = CGC;
	}

	public String getINSCR_ESTA() {
		return INSCR_ESTA;
	}

	public void setINSCR_ESTA(String INSCR_ESTA) {
		this.INSCR_ESTA = INSCR_ESTA;
	}

	public Integer getDATA_DESAT() {
		return DATA_DESAT;
	}

	public void setDATA_DESAT(Integer DATA_DESAT) {
		this.DATA_DESAT = DATA_DESAT;
	}

	/**
	 * Builds the row by repeated concatenation in a fixed order: a leading blank field, then each
	 * column with its width, such as 60 for NOME_EMPRESA and 2 for SIGLA_UF. Every field,
	 * including the last, is followed by separador, which gives 19 separators in all; with "|" the
	 * result starts with " |" and ends with "|".
	 */
	@Override
	public String getDadosTabela(String separador) {

		String dados = "";

		dados = dados + " " + separador;

		dados = dados + getDadosString(COD_EMPRESA, 6) + separador;

		dados = dados + getDadosString(NOME_EMPRESA, 60) + separador;

		dados = dados + getDadosString(NOME_FANTASIA, 15) + separador;

		dados = dados + getDadosString(COD_PAIS, 6) + separador;

		dados = dados + getDadosString(SIGLA_UF, 2) + separador;

		dados = dados + getDadosString(MUNICIPIO, 30) + separador;

		dados = dados + getDadosString(BAIRRO, 30) + separador;

		dados = dados + getDadosString(RUA, 60) + separador;

		dados = dados + getDadosNumerico(NUM_END, 5, 0) + separador;

		dados = dados + getDadosNumerico(ANDAR, 3, 0) + separador;

		dados = dados + getDadosString(SALA, 5) + separador;

		dados = dados + getDadosNumerico(CEP, 8, 0) + separador;

		dados = dados + getDadosString(CAIXA_POSTAL, 6) + separador;

		dados = dados + getDadosString(COD_REGIAO_FISCAL, 4) + separador;

		// The Character is appended directly rather than through a helper, so this column always
		// contributes exactly one character.
		dados = dados + COD_CONTRIBUINTE + separador;

		dados = dados + getDadosNumerico(CGC, 14, 0) + separador;

		dados = dados + getDadosString(INSCR_ESTA, 20) + separador;

		dados = dados + getDadosNumerico(DATA_DESAT, 8, 0) + separador;

		return dados;
	}

	/**
	 * With an empty separator the fields run together, so the layout depends entirely on the
	 * widths passed to the helpers.
	 */
	public String getDadosTabela() {
		return getDadosTabela("");
	}

	/**
	 * Compares only COD_EMPRESA; every other column is ignored.
	 */
	public boolean equalsChave(DC0045 dc0045) {
		return (equalsChave(dc0045.getCOD_EMPRESA()));
	}

	/**
	 * Trims both sides before a case-sensitive comparison, so "01 " matches " 01", but "01" does
	 * not match "001".
	 */
	public boolean equalsChave(String COD_EMPRESA) {
		return (this.COD_EMPRESA.trim().equals(COD_EMPRESA.trim()));
	}

}
