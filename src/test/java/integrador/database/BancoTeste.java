package integrador.database;

import static org.junit.Assert.assertTrue;

import integrador.Janelas;

import java.io.File;
import java.sql.Statement;
import java.util.Properties;

/**
 * Bancos de teste no stand-in do Pervasive PSQL (stubs/pervasive), apagados a cada abertura.
 */
public final class BancoTeste {

    private BancoTeste() {
    }

    public static ConexaoPervasive abrirVazio(String banco) {
        File[] arquivos = new File(System.getProperty("pervasive.dados")).listFiles((dir, nome) -> nome.startsWith(banco + "."));
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                arquivo.delete();
            }
        }
        ConexaoPervasive conexao = new ConexaoPervasive("localhost", banco, "sa", "");
        assertTrue(conexao.conectar());
        return conexao;
    }

    /** Abre o banco com as linhas de stubs/pervasive/exemplo.sql. */
    public static ConexaoPervasive abrirComExemplo(String banco) throws Exception {
        ConexaoPervasive conexao = abrirVazio(banco);
        try (Statement instrucao = conexao.getConexao().createStatement()) {
            instrucao.execute("SET SCHEMA " + banco);
            instrucao.execute("RUNSCRIPT FROM 'classpath:/exemplo.sql'");
        }
        return conexao;
    }

    /**
     * Segura a sequência de DM1775 em DM1455 numa transação aberta de conexao, como outro usuário
     * do ERP; as sessões abertas depois esperam por ela só 100 ms.
     */
    public static void segurarSequencia(ConexaoPervasive conexao, String banco) throws Exception {
        conexao.getConexao().setAutoCommit(false);
        try (Statement instrucao = conexao.getConexao().createStatement()) {
            instrucao.execute("SET DEFAULT_LOCK_TIMEOUT 100");
            instrucao.executeQuery("select CH_INDICE from " + banco + ".DM1455 where COD_DEPOSITO_DADO = 'DM1775' FOR UPDATE");
        }
    }

    /** Grava o KBITRIX.properties do banco de teste, com os parâmetros extras dados em pares. */
    public static void gravarParametros(String banco, String... extras) throws Exception {
        Properties parametros = new Properties();
        parametros.setProperty("SERVIDOR_PSQL", "localhost");
        parametros.setProperty("BANCO_PSQL", banco);
        parametros.setProperty("USUARIO_PSQL", "sa");
        parametros.setProperty("LISTA_UF", "SC;SP;");
        parametros.setProperty("LISTA_PREF_DOC", "4;6;");
        parametros.setProperty("INTERVALO", "5");
        for (int i = 0; i < extras.length; i += 2) {
            parametros.setProperty(extras[i], extras[i + 1]);
        }
        Janelas.gravarParametros(new File("."), parametros);
    }
}
