/*
 * Reads DC0045 rows through one forward-only, read-only JDBC Statement that is created at
 * construction and reused by every query. The public select methods build SQL text from the alias
 * prefix and either escaped string literals or unquoted numbers. They hand it to selectRegistroSql
 * for a single row or to selectLista for all rows. Both log the SQL and the row count through
 * Controle.info and map each row with getObjectFromResult. Because the Statement is shared,
 * executing a new query closes the previous ResultSet, so rows are copied into DC0045 objects
 * before a method returns.
 */
package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.logica.Controle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

// Classe especifica para tratar a tabela DC0045

public class DC0045DAO {

	private final ConexaoPervasive conexaoPervasive;
	/**
	 * Shared by every query; JDBC closes a statement's open ResultSet when it executes again, so
	 * calls on one DAO must not interleave.
	 */
	private final Statement instrucao;
	private final String alias;

	public DC0045DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception {

		this.conexaoPervasive = conexaoPervasive;

		instrucao = this.conexaoPervasive.getConexao().createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

		// The dot is appended here so that queries can write alias + "DC0045"; for example, alias
		// "EMP" gives EMP.DC0045.
		this.alias = alias + ".";
	}

	// Duplica as aspas simples para uso seguro dentro de literal SQL
	private static String escaparAspas(String valor) {
		// Example: O'Brien becomes O''Brien, and null passes through unchanged.
		return (valor == null ? null : valor.replace("'", "''"));
	}

	/**
	 * Each column is read in its own try block, so a SQLException such as a missing column is
	 * rethrown with a message naming that column. String columns are trimmed, numeric columns use
	 * getInt or getLong, which return 0 for SQL NULL, and COD_CONTRIBUINTE keeps only the first
	 * character of its value.
	 */
	private DC0045 getObjectFromResult(ResultSet resultado) throws Exception {

		DC0045 dc0045 = new DC0045();

		try {
			dc0045.setCOD_EMPRESA(resultado.getString("COD_EMPRESA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna COD_EMPRESA", e);
		}

		try {
			dc0045.setNOME_EMPRESA(resultado.getString("NOME_EMPRESA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna NOME_EMPRESA", e);
		}

		try {
			dc0045.setNOME_FANTASIA(resultado.getString("NOME_FANTASIA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna NOME_FANTASIA", e);
		}

		try {
			dc0045.setCOD_PAIS(resultado.getString("COD_PAIS").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna COD_PAIS", e);
		}

		try {
			dc0045.setSIGLA_UF(resultado.getString("SIGLA_UF").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna SIGLA_UF", e);
		}

		try {
			dc0045.setMUNICIPIO(resultado.getString("MUNICIPIO").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna MUNICIPIO", e);
		}

		try {
			dc0045.setBAIRRO(resultado.getString("BAIRRO").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna BAIRRO", e);
		}

		try {
			dc0045.setRUA(resultado.getString("RUA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna RUA", e);
		}

		try {
			dc0045.setNUM_END(resultado.getInt("NUM_END"));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna NUM_END", e);
		}

		try {
			dc0045.setANDAR(resultado.getInt("ANDAR"));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna ANDAR", e);
		}

		try {
			dc0045.setSALA(resultado.getString("SALA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna SALA", e);
		}

		try {
			dc0045.setCEP(resultado.getInt("CEP"));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna CEP", e);
		}

		try {
			dc0045.setCAIXA_POSTAL(resultado.getString("CAIXA_POSTAL").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna CAIXA_POSTAL", e);
		}

		try {
			dc0045.setCOD_REGIAO_FISCAL(resultado.getString("COD_REGIAO_FISCAL").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna COD_REGIAO_FISCAL", e);
		}

		try {
			dc0045.setCOD_CONTRIBUINTE(resultado.getString("COD_CONTRIBUINTE").charAt(0));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna COD_CONTRIBUINTE", e);
		}

		try {
			dc0045.setCGC(resultado.getLong("CGC"));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna CGC", e);
		}

		try {
			dc0045.setINSCR_ESTA(resultado.getString("INSCR_ESTA").trim());
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna INSCR_ESTA", e);
		}

		try {
			dc0045.setDATA_DESAT(resultado.getInt("DATA_DESAT"));
		} catch (SQLException e) {
			throw new Exception("DC0045DAO - Banco de dados desatualizado, nao existe coluna DATA_DESAT", e);
		}

		return (dc0045);
	}

	/**
	 * Maps only the first row of the result and ignores any further rows; an empty result yields
	 * null rather than an exception.
	 */
	private DC0045 selectRegistroSql(String sql) throws Exception {

		Controle.info("DC0045DAO", sql);

		ResultSet resultado = instrucao.executeQuery(sql);

		if (!resultado.next()) {
			Controle.info("DC0045DAO", "Resultado: 0 Registros");
			return null;
		} else {
			Controle.info("DC0045DAO", "Resultado: 1 Registro");
		}

		return (getObjectFromResult(resultado));
	}

	public DC0045 selectRegistro(String COD_EMPRESA) throws Exception {

		String sql = "select * from " + alias + "DC0045";

		// The key is quoted as a string literal after any embedded quotes are doubled.
		sql += " where COD_EMPRESA = '" + escaparAspas(COD_EMPRESA) + "'";

		return (selectRegistroSql(sql));
	}

	public DC0045 selectRegistro(DC0045 dc0045) throws Exception {

		return (selectRegistro(dc0045.getCOD_EMPRESA()));
	}

	private ArrayList<DC0045> selectLista(String sql) throws Exception {

		Controle.info("DC0045DAO", sql);

		ResultSet resultado = instrucao.executeQuery(sql);

		ArrayList<DC0045> dc0045List = new ArrayList<>();

		// All rows are converted inside this loop, before the shared Statement can be reused by
		// another call.
		while (resultado.next()) {

			dc0045List.add(getObjectFromResult(resultado));
		}

		Controle.info("DC0045DAO", "Resultado: " + dc0045List.size() + " registros");

		return (dc0045List);
	}

	public ArrayList<DC0045> selectListaRegistros(String COD_EMPRESA) throws Exception {

		// The always-true 1 = 1 lets the optional filter be appended with a plain "and". A null
		// COD_EMPRESA leaves the filter out, so every row is selected.
		String sql = "select * from " + alias + "DC0045 where 1 = 1 ";

		if (COD_EMPRESA != null) {
			sql += " and COD_EMPRESA = '" + escaparAspas(COD_EMPRESA) + "' ";
		}

		sql += " order by COD_EMPRESA";

		return (selectLista(sql));
	}

	public ArrayList<DC0045> selectListaTodosRegistros() throws Exception {

		return (selectListaRegistros(null));
	}

	/**
	 * True when a row with the same COD_EMPRESA exists; the argument's other fields are not
	 * compared.
	 */
	public boolean existeRegistro(DC0045 dc0045) throws Exception {

		return (selectRegistro(dc0045) != null);
	}

	/**
	 * Seleciona o primeiro registro dado um CGC
	 */
	public DC0045 selectRegistroCgc(Long cgc) throws Exception {

		// CGC is numeric and goes into the SQL unquoted. With no order by clause, the database
		// decides which matching row comes first.
		String sql = "select * from " + alias + "DC0045 where " + "CGC = " + cgc;

		return (selectRegistroSql(sql));
	}

	/**
	 * Seleciona uma lista de endereço dado um CGC
	 */
	public ArrayList<DC0045> selectListaRegistrosCgc(long cgc) throws Exception {

		// Uses the same filter as selectRegistroCgc but returns every match, sorted by
		// COD_EMPRESA.
		String sql = "select * from " + alias + "DC0045 where " + "CGC = " + cgc + " order by COD_EMPRESA";

		return (selectLista(sql));
	}

}
