package integrador.database.dao;

import integrador.database.ConexaoPervasive;
import integrador.enums.EnumFlStatusBitrix;
import integrador.enums.EnumTipoEvento;
import integrador.logica.Controle;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DM1775DAO
{
    // Conexao Pervasive a ser utilizada
    private final ConexaoPervasive conexaoPervasive;

    // Objeto stattement criado para executar as conexoes
    private final Statement instrucao;

    // Alias do banco de dados
    private final String alias;

    /*
     * Construtor do objecto DAO
     *
     * @param alias - alias do banco de dados
     * @param conexaoPervasive - conexao a ser utilizada
     * @throws Exception
     */
    public DM1775DAO(String alias, ConexaoPervasive conexaoPervasive) throws Exception
    {
        this.conexaoPervasive = conexaoPervasive;
        // Navega apenas para frente no recordset, somente leitura
        this.instrucao = this.conexaoPervasive.getConexao().createStatement(ResultSet.TYPE_FORWARD_ONLY,
                                                                            ResultSet.CONCUR_READ_ONLY);
        this.alias = alias + ".";
    }

    /**
     * Retorna o um objeto a partir de um registro do resultset
     *
     * @param resultado
     * @return
     * @throws Exception
     */
    private DM1775 getObjectFromResult(ResultSet resultado) throws Exception
    {
        DM1775 dm1775 = new DM1775();
        try
        {
            dm1775.setCH_INDICE(resultado.getLong("CH_INDICE"));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna CH_INDICE", e);
        }
        try
        {
            dm1775.setNUM_PEDIDO(resultado.getString("NUM_PEDIDO").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna NUM_PEDIDO", e);
        }
        try
        {
            dm1775.setOFT_OFP(resultado.getString("OFT_OFP").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna OFT_OFP", e);
        }
        try
        {
            dm1775.setTIPO_EVENTO(resultado.getString("TIPO_EVENTO").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna TIPO_EVENTO", e);
        }
        try
        {
            dm1775.setPRE_NOTA(resultado.getString("PRE_NOTA").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna PRE_NOTA", e);
        }
        try
        {
            dm1775.setNUM_NF(resultado.getLong("NUM_NF"));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna NUM_NF", e);
        }
        try
        {
            dm1775.setDATA_EVENTO(resultado.getInt("DATA_EVENTO"));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna DATA_EVENTO", e);
        }
        try
        {
            dm1775.setDATA_ENVIO(resultado.getInt("DATA_ENVIO"));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna DATA_ENVIO", e);
        }
        try
        {
            dm1775.setHORA_ENVIO(resultado.getBigDecimal("HORA_ENVIO"));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna HORA_ENVIO", e);
        }
        try
        {
            dm1775.setRET_ID(resultado.getString("RET_ID").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna RET_ID", e);
        }
        try
        {
            dm1775.setJSON_RET(resultado.getString("JSON_RET").trim());
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna JSON_RET", e);
        }
        try
        {
            dm1775.setFL_STATUS_BITRIX(resultado.getString("FL_STATUS_BITRIX").charAt(0));
        }
        catch (SQLException e)
        {
            throw new Exception(
                "DM1775DAO - Banco de dados desatualizado, nao existe coluna FL_STATUS_BITRIX", e);
        }
        return dm1775;
    } // getObjectFromResult

    /**
     * Retorna apenas 1 registro de um DM1775 a partir do resultado de um select.
     *
     * @param sql
     * @return
     * @throws Exception
     */
    private DM1775 selectRegistroSql(String sql) throws Exception
    {
        Controle.info("DM1775DAO", sql);
        // Executa o SQL
        ResultSet resultado = this.instrucao.executeQuery(sql);
        // Se nao encontrou registros retorna null
        if (!resultado.next())
        {
            Controle.info("DM1775DAO", "Resultado: 0 Registros");
            return null;
        }
        Controle.info("DM1775DAO", "Resultado: 1 Registro");
        // Retorna o registro
        DM1775 dm1775 = getObjectFromResult(resultado);
        // Retorna os dados no resultado
        return dm1775;
    } // selectRegistro

    /**
     * Prepara uma instrução SQL com os parâmetros informados.
     *
     * @param sql
     * @param parametros
     * @return
     * @throws Exception
     */
    private PreparedStatement prepararConsulta(String sql, String... parametros) throws Exception
    {
        PreparedStatement consulta = this.conexaoPervasive.getConexao().prepareStatement(sql,
                                                                                         ResultSet.TYPE_FORWARD_ONLY,
                                                                                         ResultSet.CONCUR_READ_ONLY);
        for (int i = 0; i < parametros.length; i++)
        {
            consulta.setString(i + 1, parametros[i]);
        }
        return consulta;
    } // prepararConsulta

    /**
     * Retorna apenas 1 registro de um DM1775 a partir de um select com parâmetros.
     *
     * @param sql
     * @param parametros
     * @return
     * @throws Exception
     */
    private DM1775 selectRegistroParametros(String sql, String... parametros) throws Exception
    {
        Controle.info("DM1775DAO", sql);
        try (PreparedStatement consulta = prepararConsulta(sql, parametros);
             ResultSet resultado = consulta.executeQuery())
        {
            // Se nao encontrou registros retorna null
            if (!resultado.next())
            {
                Controle.info("DM1775DAO", "Resultado: 0 Registros");
                return null;
            }
            Controle.info("DM1775DAO", "Resultado: 1 Registro");
            // Retorna o registro
            return getObjectFromResult(resultado);
        }
    } // selectRegistroParametros

    /**
     * Retorna lista de DM1775 a partir de um select com parâmetros.
     *
     * @param sql
     * @param parametros
     * @return
     * @throws Exception
     */
    private ArrayList<DM1775> selectListaParametros(String sql, String... parametros) throws Exception
    {
        Controle.info("DM1775DAO", sql);
        ArrayList<DM1775> dm1775List = new ArrayList<>();
        try (PreparedStatement consulta = prepararConsulta(sql, parametros);
             ResultSet resultado = consulta.executeQuery())
        {
            while (resultado.next())
            {
                dm1775List.add(getObjectFromResult(resultado));
            }
        }
        Controle.info("DM1775DAO", "Resultado: " + dm1775List.size() + " registros");
        return dm1775List;
    } // selectListaParametros

    /**
     * Retorna apenas 1 registro de um DM1775 a partir de critérios de pesquisa.
     *
     * @param CH_INDICE
     * @return DM1775 encontrado ou null caso nao encontre.
     */
    public DM1775 selectRegistro(Long CH_INDICE) throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775";
        // Ajusta a instrução SQL
        sql = sql + " where CH_INDICE = " + CH_INDICE + "";
        // Executa a pesquisa
        return selectRegistroSql(sql);
    } // selectRegistro

    /**
     * Retorna apenas 1 registro de um DM1775 a partir de critérios de pesquisa.
     *
     * @param numPedido
     * @param oftOfp
     * @param tipoEvento (opcional)
     * @return DM1775 encontrado ou null caso nao encontre.
     */
    public DM1775 selectRegistro(String numPedido, String oftOfp, String tipoEvento)
        throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775";
        // Ajusta a instrução SQL
        sql = sql + " where NUM_PEDIDO = ?";
        sql = sql + " and OFT_OFP = ?";
        if (tipoEvento != null)
        {
            sql = sql + " and TIPO_EVENTO = ?";
            // Executa a pesquisa
            return selectRegistroParametros(sql, numPedido, oftOfp, tipoEvento);
        }
        // Executa a pesquisa
        return selectRegistroParametros(sql, numPedido, oftOfp);
    } // selectRegistro

    /**
     * Retorna o primeiro registro que nao foi atulizado na Bitrix. Utilizado para reenviar atualizações.
     *
     * @param numPedido
     * @param oftOfp
     * @param tipoEvento
     * @return
     * @throws Exception
     */
    public DM1775 selectRegistroNaoAtualizado(String numPedido, String oftOfp, String tipoEvento)
        throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775";
        // Ajusta a instrução SQL
        sql = sql + " where NUM_PEDIDO = ?";
        sql = sql + " and OFT_OFP = ?";
        if (tipoEvento != null)
        {
            sql = sql + " and TIPO_EVENTO = ?";
        }
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo() + "'";
        // Executa a pesquisa
        if (tipoEvento != null)
        {
            return selectRegistroParametros(sql, numPedido, oftOfp, tipoEvento);
        }
        return selectRegistroParametros(sql, numPedido, oftOfp);
    } // selectRegistroNaoAtualizado

    /**
     * Retorna apenas 1 registro de um DM1775 a partir de critérios de pesquisa.
     *
     * @param dm1775
     * @return DM1775 encontrado ou null caso nao encontre.
     */
    public DM1775 selectRegistro(DM1775 dm1775) throws Exception
    {
        return selectRegistro(dm1775.getCH_INDICE());
    } // selectRegistro

    /*
     * Retorna lista de DM1775
     *
     * @param sql - instrução SQL
     * @return Lista de DM1775
     */
    private ArrayList<DM1775> selectLista(String sql) throws Exception
    {
        Controle.info("DM1775DAO", sql);
        // Executa o SQL
        ResultSet resultado = this.instrucao.executeQuery(sql);
        // Inicializa o ArrayList
        ArrayList<DM1775> dm1775List = new ArrayList<>();
        while (resultado.next())
        {
            dm1775List.add(getObjectFromResult(resultado));
        }
        // Retorna a lista
        Controle.info("DM1775DAO", "Resultado: " + dm1775List.size() + " registros");
        return dm1775List;
    } // selectLista

    /*
     * Retorna lista de DM1775
     *
     * @param CH_INDICE número sequencial (opcional). Caso seja informado retornado apenas um registro.
     * @return Lista de DM1775 - vazia se nao encontrar nada.
     */
    public ArrayList<DM1775> selectListaRegistros(Long CH_INDICE) throws Exception
    {
        String sql = "select * from " + this.alias + "DM1775 where 1 = 1 ";
        // Ajusta a instrução SQL
        if (CH_INDICE != null)
        {
            sql = sql + " and CH_INDICE = " + CH_INDICE;
        }
        sql = sql + " order by CH_INDICE";
        return selectLista(sql);
    } // selectListaRegistros

    /**
     * Retorna todos os registros de um DM1775 que ainda não tem Ret_Id.
     *
     * @param numPedido
     * @param oftOfp
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaRegistrosSemRetId(String numPedido, String oftOfp)
        throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775";
        // Ajusta a instrução SQL
        sql = sql + " where NUM_PEDIDO = ?";
        sql = sql + " and OFT_OFP = ?";
        sql = sql + " and RET_ID = ' '";
        sql = sql + " order by CH_INDICE";
        // Executa a pesquisa
        return selectListaParametros(sql, numPedido, oftOfp);
    } // selectListaRegistrosSemRetId

    /**
     * Retorna todos os registros de um DM1775 de um tipo de evento.
     *
     * @param tipoEvento
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaRegistrosPorTipoEvento(String tipoEvento)
        throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775 where TIPO_EVENTO = ?";
        // Executa a pesquisa
        return selectListaParametros(sql, tipoEvento);
    } // selectListaRegistrosPorTipoEvento

    /**
     * Retorna todos os registros de um DM1775 de pré-notas a serem enviadas.
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaEnviarPreNota() throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775 where TIPO_EVENTO = '";
        sql = sql + EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.STATUS_SOBREPOSTO.getCodigo() + "'";
        // Executa a pesquisa
        return selectLista(sql);
    } // selectListaEnviarPreNota

    /**
     * Retorna todos os registros de um DM1775 de NF-Es a serem enviadas.
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaEnviarNfe() throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775 where TIPO_EVENTO = '";
        sql = sql + EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.STATUS_SOBREPOSTO.getCodigo() + "'";
        sql = sql + " and RET_ID <> ' ' ";
        // Executa a pesquisa
        return selectLista(sql);
    } // selectListaEnviarNfe

    /**
     * Retorna todos os registros de um DM1775 de embarques a serem enviados.
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaEnviarComEmbarque() throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775 where TIPO_EVENTO = '";
        sql = sql + EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.STATUS_SOBREPOSTO.getCodigo() + "'";
        sql = sql + " and RET_ID <> ' ' ";
        // Executa a pesquisa
        return selectLista(sql);
    } // selectListaEnviarComEmbarque

    /**
     * Retorna todos os registros de um DM1775 de entregas a serem enviadas.
     *
     * @return
     * @throws Exception
     */
    public ArrayList<DM1775> selectListaEnviarComEntrega() throws Exception
    {
        // Inicializa a instrução SQL para pesquisa
        String sql = "select * from " + this.alias + "DM1775 where TIPO_EVENTO = '";
        sql = sql + EnumTipoEvento.PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo() + "'";
        sql = sql + " and FL_STATUS_BITRIX <> '" + EnumFlStatusBitrix.STATUS_SOBREPOSTO.getCodigo() + "'";
        sql = sql + " and RET_ID <> ' ' ";
        // Executa a pesquisa
        return selectLista(sql);
    } // selectListaEnviarComEntrega

    /*
     * Retorna lista de DM1775
     *
     * @return Lista de DM1775 - vazia se nao encontrar nada.
     */
    public ArrayList<DM1775> selectListaTodosRegistros() throws Exception
    {
        return selectListaRegistros(null);
    } // selectListaTodosRegistros

    /**
     * Faz controle para tentar atualizar/apagar um registro, repetindo enquanto o registro estiver em uso
     *
     * @param sql
     * @throws Exception
     */
    private int executeUpdate(String sql) throws Exception
    {
        int numRows = 0;
        boolean select = sql.trim().toUpperCase().startsWith("SELECT");
        int numTentativas = 0;
        boolean tentarNovamente;
        do
        {
            try
            {
                tentarNovamente = false;
                numTentativas++;
                // Verifica se é um select
                if (select)
                {
                    this.instrucao.executeQuery(sql);
                }
                else
                {
                    numRows = this.instrucao.executeUpdate(sql);
                }
            }
            catch (SQLException e)
            {
                if ((e.getErrorCode() == -4915) ||
                    (e.getErrorCode() == -1603))
                {
                    Logger.getLogger(DM1775DAO.class.getName()).log(Level.SEVERE, null, e);
                    Controle.info("DM1775DAO",
                                  "Registros em uso por outro usuário. Tentativa " + numTentativas);
                    if (numTentativas >= TabelaBD.MAX_TENTATIVAS_ALOCAR)
                    {
                        throw new Exception("Registro em uso por outro usuário.", e);
                    }
                    tentarNovamente = true;
                    Thread.sleep(TabelaBD.TEMPO_NOVA_TENTATIVA_ALOCAR);
                }
                else
                {
                    throw e;
                }
            }
        } while (tentarNovamente);
        return numRows;
    } // executeUpdate

    /*
     * Insere um registro na base de dados.
     *
     * @param DM1775 - registro a ser inserido.
     * @throws Exception
     */
    public void inserir(DM1775 dm1775) throws Exception
    {
        // Monta o SQL de inserçao
        String sql = "INSERT INTO " + this.alias + "DM1775";
        sql = sql +
              " (CH_INDICE , NUM_PEDIDO , OFT_OFP , TIPO_EVENTO , PRE_NOTA , NUM_NF , DATA_EVENTO , " +
              "DATA_ENVIO , HORA_ENVIO , RET_ID , JSON_RET , FL_STATUS_BITRIX)";
        sql = sql + " VALUES (" +
              dm1775.getCH_INDICE() + " , " +
              "'" + dm1775.getNUM_PEDIDO().replace("'", "`") + "' , " +
              "'" + dm1775.getOFT_OFP().replace("'", "`") + "' , " +
              "'" + dm1775.getTIPO_EVENTO().replace("'", "`") + "' , " +
              "'" + dm1775.getPRE_NOTA().replace("'", "`") + "' , " +
              dm1775.getNUM_NF() + " , " + dm1775.getDATA_EVENTO() + " , " +
              dm1775.getDATA_ENVIO() + " , " + dm1775.getHORA_ENVIO() + " , " +
              "'" + dm1775.getRET_ID().replace("'", "`") + "' , " +
              "'" + dm1775.getJSON_RET().replace("'", "`") + "' , " +
              "'" + dm1775.getFL_STATUS_BITRIX() + "')";
        Controle.info("DM1775DAO", sql);
        // Executa a atualizaçao
        int numRows = executeUpdate(sql);
        Controle.info("DM1775DAO", "Registros incluidos: " + numRows);
    } // inserir

    /*
     * Atualiza um registro na base de dados.
     *
     * @param DM1775 - registro a ser alterado.
     * @throws Exception
     */
    public void alterar(DM1775 dm1775) throws Exception
    {
        // Monta o SQL de atualizaçao
        String sql = "UPDATE " + this.alias + "DM1775";
        sql = sql + " SET " +
              "NUM_PEDIDO = '" + dm1775.getNUM_PEDIDO().replace("'", "`") + "' , " +
              "OFT_OFP = '" + dm1775.getOFT_OFP().replace("'", "`") + "' , " +
              "TIPO_EVENTO = '" + dm1775.getTIPO_EVENTO().replace("'", "`") + "' , " +
              "PRE_NOTA = '" + dm1775.getPRE_NOTA().replace("'", "`") + "' , " +
              "NUM_NF = " + dm1775.getNUM_NF() + " , " +
              "DATA_EVENTO = " + dm1775.getDATA_EVENTO() + " , " +
              "DATA_ENVIO = " + dm1775.getDATA_ENVIO() + " , " +
              "HORA_ENVIO = " + dm1775.getHORA_ENVIO() + " , " +
              "RET_ID = '" + dm1775.getRET_ID().replace("'", "`") + "' , " +
              "JSON_RET = '" + dm1775.getJSON_RET().replace("'", "`") + "' , " +
              "FL_STATUS_BITRIX = '" + dm1775.getFL_STATUS_BITRIX() + "'";
        sql = sql +
              "  where CH_INDICE = " + dm1775.getCH_INDICE() + "";

        Controle.info("DM1775DAO", sql);
        // Executa o comando
        int numRows = executeUpdate(sql);
        Controle.info("DM1775DAO", "Registros alterados: " + numRows);
    } // alterar

    /*
     * Caso seja uma inclusão, inclui um novo registro. Caso seja uma alteração, atualiza todos os dados do registro atual.
     *
     * @param DM1775 - registro a ser alterado ou incluído.
     * @return void
     */
    public void gravar(DM1775 dm1775) throws Exception
    {
        // Inclui no banco
        // Verifica se já existe o registro
        if (!existeRegistro(dm1775))
        {
            inserir(dm1775);
            return;
        }
        // Caso contrario atualiza o registro
        alterar(dm1775);
    } // gravar

    /*
     * Exclui um registro na base de dados.
     *
     * @param CH_INDICE - número sequencial (OBRIGATÓRIO) do registro a ser excluido.
     * @throws Exception
     */
    public void apagar(Long CH_INDICE) throws Exception
    {
        // Monta o SQL de exclusão
        String sql = "DELETE FROM " + this.alias + "DM1775 where 1=1 ";
        // Verifica quais valores serao utilizados na exclusao
        if (CH_INDICE != null)
        {
            sql = sql + " and CH_INDICE = " + CH_INDICE;
        }
        // Executa o comando
        Controle.info("DM1775DAO", sql);
        int numRows = executeUpdate(sql);
        Controle.info("DM1775DAO", "Registros apagados: " + numRows);
    } // apagar

    /*
     * Exclui um registro na base de dados.
     *
     * @param DM1775 - registro a ser excluido.
     * @throws Exception
     */
    public void apagar(DM1775 dm1775) throws Exception
    {
        apagar(dm1775.getCH_INDICE());
    } // apagar

    /*
     * Consulta existencia de um registro a partir de um objeto
     *
     * @return boolean - se existe registro ou nao
     */
    public boolean existeRegistro(DM1775 dm1775) throws Exception
    {
        // Pesquisa o registro desejado
        return (selectRegistro(dm1775) != null);
    } // existeRegistro

    /**
     * Verifica se existe dados na tabela a partir de PK
     *
     * @param numPedido
     * @param oftOfp
     * @param tipoEvento
     * @return
     * @throws Exception
     */
    public boolean existeRegistro(String numPedido, String oftOfp, String tipoEvento)
        throws Exception
    {
        // Pesquisa o registro desejado
        return (selectRegistro(numPedido, oftOfp, tipoEvento) != null);
    } // existeRegistro

    /*
     * Aloca um registro para ser utilizado em uma transação. IMPOSSÍVEL ATUALIZAR SEM TRANSAÇÃO!
     *
     * @param DM1775 - registro a ser alocado.
     * @return void
     */
    public void alocarRegistro(DM1775 dm1775) throws Exception
    {
        alocarRegistros(dm1775.getCH_INDICE());
    } // alocarRegistro

    /*
     * Aloca uma lista de registro para ser utilizado em uma transação. IMPOSSÍVEL ATUALIZAR SEM TRANSAÇÃO!
     *
     * @param dm1775List - registros a serem alocados.
     * @return void
     */
    public void alocarRegistros(ArrayList<DM1775> dm1775List) throws Exception
    {
        for (DM1775 dm1775 : dm1775List)
        {
            alocarRegistro(dm1775);
        }
    } // alocarRegistros

    /*
     * Aloca registros para serem atualizados em uma transação. IMPOSSÍVEL ATUALIZAR SEM TRANSAÇÃO!
     *
     * @param CH_INDICE - número sequencial
     * @return void
     */
    public void alocarRegistros(Long CH_INDICE) throws Exception
    {
        // Verifica se a connection esta em modo transaction mode OFF
        if (this.conexaoPervasive.getConexao().getAutoCommit())
        {
            throw new Exception("Impossível alocar registros fora de uma transação (connection.setAutoCommit(false)).");
        }
        // Monta o SQL de alocação
        String sql = "select * from " + this.alias + "DM1775 where 1 = 1 ";
        // Verifica quais valores serao utilizados no WHERE
        if (CH_INDICE != null)
        {
            sql = sql + " and CH_INDICE = " + CH_INDICE;
        }
        sql = sql + " for update";
        // Executa o comando
        Controle.info("DM1775DAO", sql);
        executeUpdate(sql);
        Controle.info("DM1775DAO", "Registros alocados com sucesso");
    } // alocarRegistros

    /*
     * Verifica se a tabela DM1775 ja existe no banco de dados.
     *
     * @return boolean - se a tabela ja existe no banco.
     */
    public boolean verificaExisteTabela() throws Exception
    {
        try
        {
            String sql = "select  CH_INDICE, NUM_PEDIDO, OFT_OFP, TIPO_EVENTO, PRE_NOTA, NUM_NF, " +
                         "DATA_EVENTO, DATA_ENVIO, HORA_ENVIO, RET_ID, JSON_RET, " +
                         "FL_STATUS_BITRIX from " + this.alias + "DM1775 where 1=0 ";
            Controle.info("DM1775DAO", sql);
            this.instrucao.executeQuery(sql);
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    } // verificaExisteTabela

    // Finalizador. Fecha o statement
    @Override
    protected void finalize() throws Exception
    {
        try
        {
            if (this.instrucao != null)
            {
                this.instrucao.close();
            }
        }
        catch (SQLException e)
        {
            // Erro ao fechar o statement e ignorado
        }
        finally
        {
            // Finalizando a superclass do nível mais baixo para o mais alto
            try
            {
                super.finalize();
            }
            catch (Throwable ex)
            {
                throw new Exception(ex);
            }
        }
    } // finalize
}
