/*
 * Pushes order-status events from DM1775 records to Bitrix24 in four passes: pre-note, NFe,
 * shipment and delivery. Each pass selects its pending records through DM1775DAO, builds an
 * observation text and a JSON request, posts it to Controle's update URL, and writes the response
 * back into the record. Only the pre-note pass looks up the Bitrix24 ID by order number; it stores
 * it as RET_ID on that record and on earlier records of the same order, and the later passes post
 * with the RET_ID already stored. Once a later event is posted, still-pending earlier events of
 * the same order are marked as overridden. Orders whose ID lookup fails go into Controle's shared
 * failure list for email notification, once per formatted order number.
 */
package integrador.logica;

import integrador.bitrix.Request;
import integrador.connection.ConnectionJsonHttps;
import integrador.database.dao.DC0045;
import integrador.database.dao.DC0045DAO;
import integrador.database.dao.DM0079;
import integrador.database.dao.DM0079DAO;
import integrador.database.dao.DM0099;
import integrador.database.dao.DM0099DAO;
import integrador.database.dao.DM1775;
import integrador.database.dao.DM1775DAO;
import integrador.email.FalhaEnviar;
import integrador.enums.EnumFlStatusBitrix;
import integrador.enums.EnumTipoEvento;
import integrador.formatter.FormatarDados;

import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ExportadorDM1775
{

    /**
     * One HTTPS JSON client, built from the configured protocols, serves both the ID lookup GET
     * and every update POST.
     */
    private final ConnectionJsonHttps connection;
    /**
     * Supplies the parameters, the Pervasive connection, the Bitrix URLs, the UI frame for
     * progress messages and the shared list of email failures.
     */
    private final Controle controle;
    /**
     * DC0045 and DM0099 are read only to fill client data into failure entries; DM0079 supplies
     * the invoice total shown in observations.
     */
    private final DC0045DAO dc0045dao;
    private final DM0079DAO dm0079dao;
    private final DM0099DAO dm0099dao;
    private final DM1775DAO dm1775dao;

    /**
     * All four DAOs share the same database name (BANCO_PSQL) and Pervasive connection taken
     * from Controle.
     */
    public ExportadorDM1775(Controle controle) throws Exception
    {
        this.controle = controle;
        dc0045dao = new DC0045DAO(this.controle.getParametros().getBancoPSQL(), controle.getConexaoPervasive());
        dm0079dao = new DM0079DAO(this.controle.getParametros().getBancoPSQL(), controle.getConexaoPervasive());
        dm0099dao = new DM0099DAO(this.controle.getParametros().getBancoPSQL(), controle.getConexaoPervasive());
        dm1775dao = new DM1775DAO(this.controle.getParametros().getBancoPSQL(), controle.getConexaoPervasive());
        connection = new ConnectionJsonHttps(controle.getParametros().getHttpsProtocols());
    }

    /**
     * The passes run in a fixed order so that the pre-note pass can assign RET_ID before later
     * passes read it. An exception in any pass skips the passes after it, because all four share
     * one try block.
     */
    public void exportarRegistrosDeDM1775()
    {
        try
        {
            exportarTodosPedidosComPreNota();
            exportarTodosPedidosComNFe();
            exportarTodosPedidosComEmbarque();
            exportarTodosPedidosComEntrega();
        } catch (Exception ex)
        {
            // The exception is logged at SEVERE with no message and is not rethrown, so the caller
            // cannot tell that a run stopped early.
            Logger.getLogger(ExportadorDM1775.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * This is the only pass that queries Bitrix24 for the order ID. Later passes post with the
     * RET_ID saved here.
     */
    private void exportarTodosPedidosComPreNota() throws Exception
    {
        EnumTipoEvento enumTipoEvento = EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO;
        controle.getFrame().imprimirMensagem("Exportando pedidos com pré-nota para Bitrix24.");

        ArrayList<DM1775> listaDM1775 = dm1775dao.selectListaEnviarPreNota();
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            String numPedido = FormatarDados.getNumPedidoFormatado(dm1775.getNUM_PEDIDO());

            // Obtendo o ID do pedido:
            String idPedido = eventoGetIdPedido(numPedido);
            // When no ID is found, the order goes to the email failure list and this record is not
            // altered.
            if (idPedido != null)
            {

                // One timestamp is used for both the observation text and DATA_ENVIO/HORA_ENVIO,
                // so the two always match.
                Date date = new Date();

                // Atualizar o RET_ID do registro e de todos que possuem o mesmo pedido:
                atualizarRetIdPedido(dm1775, idPedido);

                String observacao = criarObservacao(enumTipoEvento, numPedido, date, dm1775.getPRE_NOTA(), null, null);

                String categoria = FormatarDados.getCategoria(numPedido);

                String json = criarJSON(enumTipoEvento, idPedido, observacao, categoria);
                JSONObject jsonObjRet = connection.operacaoPostJSON(controle.getUrlUpdate(), json);
                // A null response means nothing is logged, saved or counted for this record.
                if (jsonObjRet != null)
                {
                    Controle.info("ExportadorDM1775", "ENVIO_PRE_NOTA [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de envio: " + json);
                    Controle.info("ExportadorDM1775", "ENVIO_PRE_NOTA [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de retorno: " + jsonObjRet.toJSONString());

                    atualizarDM1775(dm1775, jsonObjRet, date);
                    // The count includes responses whose result was not true, which
                    // atualizarDM1775 saves as failures.
                    cont++;
                }
            } else
            {
                adicionarFalhaEmail(dm1775.getNUM_PEDIDO());
                Controle.info("ExportadorDM1775", "Não foi possível obter ID do PEDIDO: " + numPedido + " no Bitrix24.");
            }
        }
        controle.getFrame().imprimirMensagem("Foram exportados " + String.valueOf(cont) + " pedidos com pré-nota.");
    }

    /**
     * Uses the stored RET_ID directly, with no lookup, so a record whose RET_ID is empty is posted
     * with that value.
     */
    private void exportarTodosPedidosComNFe() throws Exception
    {
        EnumTipoEvento enumTipoEvento = EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE;
        controle.getFrame().imprimirMensagem("Exportando pedidos com NFe para Bitrix24.");

        ArrayList<DM1775> listaDM1775 = dm1775dao.selectListaEnviarNfe();
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            String numPedido = FormatarDados.getNumPedidoFormatado(dm1775.getNUM_PEDIDO());
            String idPedido = dm1775.getRET_ID();

            Date date = new Date();

            // Obtendo as informações necessárias para montar a observação:
            String observacao = criarObservacao(enumTipoEvento, numPedido, date, String.valueOf(dm1775.getNUM_NF()), getValorNotaString(dm1775), null);

            String categoria = FormatarDados.getCategoria(numPedido);

            String json = criarJSON(enumTipoEvento, idPedido, observacao, categoria);
            JSONObject jsonObjRet = connection.operacaoPostJSON(controle.getUrlUpdate(), json);
            if (jsonObjRet != null)
            {
                Controle.info("ExportadorDM1775", "ENVIO_NFE [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de envio: " + json);
                Controle.info("ExportadorDM1775", "ENVIO_NFE [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de retorno: " + jsonObjRet.toJSONString());

                atualizarDM1775(dm1775, jsonObjRet, date);
                // A successful NFe post supersedes a pre-note event of the same order that is
                // still pending.
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO);
                cont++;
            }
        }
        controle.getFrame().imprimirMensagem("Foram exportados " + String.valueOf(cont) + " pedidos com NFe.");
    }

    /**
     * Same flow as the NFe pass, but the observation also carries DATA_EVENTO as the shipment
     * date.
     */
    private void exportarTodosPedidosComEmbarque() throws Exception
    {
        EnumTipoEvento enumTipoEvento = EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA;
        controle.getFrame().imprimirMensagem("Exportando pedidos que possuem data de embarque para Bitrix24.");

        ArrayList<DM1775> listaDM1775 = dm1775dao.selectListaEnviarComEmbarque();
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            String numPedido = FormatarDados.getNumPedidoFormatado(dm1775.getNUM_PEDIDO());
            String idPedido = dm1775.getRET_ID();

            Date date = new Date();

            // Obtendo as informações necessárias para montar a observação:
            String numNf = String.valueOf(dm1775.getNUM_NF());
            String dtEvento = FormatarDados.getDataFormatadaString(dm1775.getDATA_EVENTO());
            String observacao = criarObservacao(enumTipoEvento, numPedido, date, numNf, getValorNotaString(dm1775), dtEvento);

            String categoria = FormatarDados.getCategoria(numPedido);

            String json = criarJSON(enumTipoEvento, idPedido, observacao, categoria);
            JSONObject jsonObjRet = connection.operacaoPostJSON(controle.getUrlUpdate(), json);
            if (jsonObjRet != null)
            {
                Controle.info("ExportadorDM1775", "ENVIO_COM_EMBARQUE [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de envio: " + json);
                Controle.info("ExportadorDM1775", "ENVIO_COM_EMBARQUE [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de retorno: " + jsonObjRet.toJSONString());

                atualizarDM1775(dm1775, jsonObjRet, date);
                // Both earlier event types are checked so that neither can still be sent after the
                // shipment.
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE);
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO);
                cont++;
            }
        }
        controle.getFrame().imprimirMensagem("Foram exportados " + String.valueOf(cont) + " pedidos que possuem data de embarque.");
    }

    /**
     * Same flow as the shipment pass, with DATA_EVENTO shown as the delivery date.
     */
    private void exportarTodosPedidosComEntrega() throws Exception
    {
        EnumTipoEvento enumTipoEvento = EnumTipoEvento.PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA;
        controle.getFrame().imprimirMensagem("Exportando pedidos que possuem data de entrega para Bitrix24.");

        ArrayList<DM1775> listaDM1775 = dm1775dao.selectListaEnviarComEntrega();
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            String numPedido = FormatarDados.getNumPedidoFormatado(dm1775.getNUM_PEDIDO());
            String idPedido = dm1775.getRET_ID();

            Date date = new Date();

            // Obtendo as informações necessárias para montar a observação:
            String numNf = String.valueOf(dm1775.getNUM_NF());
            String dtEvento = FormatarDados.getDataFormatadaString(dm1775.getDATA_EVENTO());
            String observacao = criarObservacao(enumTipoEvento, numPedido, date, numNf, getValorNotaString(dm1775), dtEvento);

            String categoria = FormatarDados.getCategoria(numPedido);

            String json = criarJSON(enumTipoEvento, idPedido, observacao, categoria);
            JSONObject jsonObjRet = connection.operacaoPostJSON(controle.getUrlUpdate(), json);
            if (jsonObjRet != null)
            {
                Controle.info("ExportadorDM1775", "ENVIO_COM_ENTREGA [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de envio: " + json);
                Controle.info("ExportadorDM1775", "ENVIO_COM_ENTREGA [PEDIDO: " + numPedido + " ID: " + idPedido + "] - JSON de retorno: " + jsonObjRet.toJSONString());

                atualizarDM1775(dm1775, jsonObjRet, date);
                // A delivery overrides all three earlier event types, and shipment overrides two,
                // so a newer status is never followed by an older one still pending.
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA);
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE);
                atualizarRegistrosPedidoAnteriorEnvio(dm1775, EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO);

                cont++;
            }
        }
        controle.getFrame().imprimirMensagem("Foram exportados " + String.valueOf(cont) + " pedidos que possuem data de entrega.");
    }

    /**
     * Looks up one not-yet-updated record with the same NUM_PEDIDO, OFT_OFP and the given event
     * code. At most one record is overridden per call; with none found, nothing happens.
     */
    private void atualizarRegistrosPedidoAnteriorEnvio(DM1775 dm1775, EnumTipoEvento enumTipoEvento) throws Exception
    {
        // Alterar o status do pedido anterior que ainda não foi atualizado:
        DM1775 dm1775Anterior = dm1775dao.selectRegistroNaoAtualizado(dm1775.getNUM_PEDIDO(), dm1775.getOFT_OFP(), enumTipoEvento.getCodigo());
        if (dm1775Anterior != null)
        {
            // STATUS_SOBREPOSTO records the event as superseded rather than sent, and the record
            // is saved at once.
            dm1775Anterior.setFL_STATUS_BITRIX(EnumFlStatusBitrix.STATUS_SOBREPOSTO.getCodigo());
            dm1775dao.alterar(dm1775Anterior);
            Controle.info("ExportadorDM1775", "STATUS_SOBREPOSTO - PEDIDO: "
                    + FormatarDados.getNumPedidoFormatado(dm1775Anterior.getNUM_PEDIDO()) + " ID: "
                    + dm1775Anterior.getRET_ID() + " TIPO_EVENTO: " + enumTipoEvento.getCodigo());
        }
    }

    /**
     * Builds semicolon-separated text whose fields depend on the event type. For an NFe event with
     * codNota "1520" and valorNota "R$ 10,50", the text is "PEDIDO: <num>; NFE: 1520; VALOR-TOT:
     * R$ 10,50; DATA-HORA-ENVIO: <date> - <time>".
     */
    private String criarObservacao(EnumTipoEvento enumTipoEvento, String numPedido, Date date, String codNota, String valorNota, String dataEvento)
    {
        String data = FormatarDados.getDataFormatada(date);
        String hora = FormatarDados.getHoraFormatada(date);

        String observacao = null;

        final String separador = ";";
        switch (enumTipoEvento)
        {
            // Unlike the other cases, this text has no colon after PEDIDO and no invoice total;
            // the last two arguments are ignored.
            case PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO:
                observacao = "PEDIDO " + numPedido + separador + " PRE-NOTA: " + codNota
                        + separador + " DATA-HORA-ENVIO: " + data + " - " + hora;
                break;
            case PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE:
                observacao = "PEDIDO: " + numPedido + separador + " NFE: " + codNota
                        + separador + " VALOR-TOT: " + valorNota + separador
                        + " DATA-HORA-ENVIO: " + data + " - " + hora;
                break;
            case PEDIDO_ENTREGUE_PARA_TRANSPORTADORA:
                observacao = "PEDIDO: " + numPedido + separador + " NFE: " + codNota
                        + separador + " VALOR-TOT: " + valorNota + separador
                        + " DATA-EMBARQUE: " + dataEvento + separador
                        + " DATA-HORA-ENVIO: " + data + " - " + hora;
                break;
            case PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA:
                observacao = "PEDIDO: " + numPedido + separador + " NFE: " + codNota
                        + separador + " VALOR-TOT: " + valorNota + separador
                        + " DATA-ENTREGA: " + dataEvento + separador
                        + " DATA-HORA-ENVIO: " + data + " - " + hora;
                break;
        }

        // Any event type without a case returns null. Null arguments appear in the text as "null".
        return observacao;
    }

    /**
     * The record is always saved with the response JSON, but the send date and time are set only
     * on success, so a failed attempt leaves earlier values in place.
     */
    private void atualizarDM1775(DM1775 dm1775, JSONObject jsonObjRet, Date date) throws Exception
    {
        // Atualizar o registro DM1775:
        String res = String.valueOf(jsonObjRet.get("result"));
        Character flStatusBitrix = EnumFlStatusBitrix.FALHA_AO_ENVIAR_PARA_BITRIX.getCodigo();
        // The result is compared as text, so only a literal true counts as success. Any other
        // value, or an error response without "result", still stores the response JSON and marks
        // the record as failed.
        if (res.equals("true"))
        {
            dm1775.setDATA_ENVIO(FormatarDados.getDataFormatadaInteger(date));
            dm1775.setHORA_ENVIO(FormatarDados.getHoraFormatadaDouble(date));
            flStatusBitrix = EnumFlStatusBitrix.ATUALIZADO_NO_SISTEMA_BITRIX.getCodigo();
        }
        dm1775.setJSON_RET(jsonObjRet.toJSONString());
        dm1775.setFL_STATUS_BITRIX(flStatusBitrix);
        dm1775dao.alterar(dm1775);
    }

    /**
     * Gives every earlier record of the same order and OFT_OFP that lacks a RET_ID the newly found
     * ID, so the later passes, which read RET_ID, can post them.
     */
    private void atualizarRetIdPedido(DM1775 dm1775, String idPedido) throws Exception
    {
        dm1775.setRET_ID(idPedido);

        // Procurar por registros anteriores que não possuem o RET_ID e alterá-los:
        ArrayList<DM1775> listaDM1775 = dm1775dao.selectListaRegistrosSemRetId(dm1775.getNUM_PEDIDO(), dm1775.getOFT_OFP());
        for (DM1775 dm1775Aux : listaDM1775)
        {
            dm1775Aux.setRET_ID(idPedido);
            dm1775dao.alterar(dm1775Aux);
        }
    }

    /**
     * Issues a GET on Controle's per-order query URL and takes "ID" from the first element of the
     * "result" array. A null response, a missing or empty array, or a null first element prints a
     * message and returns null.
     */
    private String eventoGetIdPedido(String pedido) throws Exception
    {
        String id = null;
        String urlConsulta = controle.getUrlConsultaPorPedido(pedido);
        Controle.info("ExportadorDM1775", "URL_CONSULTA: " + urlConsulta);
        JSONObject jsonObjRet = connection.operacaoGetJSON(urlConsulta);
        boolean falha = false;
        if (jsonObjRet != null)
        {
            JSONArray jsonArrayResult = (JSONArray) jsonObjRet.get("result");
            // If several entries match, only the first is used.
            if (jsonArrayResult != null && jsonArrayResult.size() > 0)
            {
                JSONObject jsonObjResult = (JSONObject) jsonArrayResult.get(0);
                if (jsonObjResult != null)
                {
                    id = jsonObjResult.get("ID").toString();
                } else
                {
                    falha = true;
                }
            } else
            {
                falha = true;
            }
        } else
        {
            falha = true;
        }
        if (falha)
        {
            controle.getFrame().imprimirMensagem("Não foi possível obter dados do pedido " + pedido);
        }
        return id;
    }

    /**
     * Request is built from Controle, and the event's description is sent as the status, not its
     * code.
     */
    private String criarJSON(EnumTipoEvento status, String id, String observacao, String categoria)
    {
        Request request = new Request(controle);

        request.setId(id);
        request.setCategoria(categoria);
        request.setStatus(status.getDescricao());
        request.setObservacao(observacao);

        // Every backslash is removed from the serialized text, so json-simple's escaped slashes
        // reach the API as plain slashes.
        String json = request.getJSON().toJSONString().replace("\\", "");

        return json;
    }

    /**
     * Finds the invoice in DM0079 by NUM_NF, with null for the second key. The total is formatted
     * with two decimals and a comma, for example 1234.5 becomes "1234.50" and then "R$ 1234,50",
     * with no thousands separator.
     */
    private String getValorNotaString(DM1775 dm1775) throws Exception
    {
        DM0079 dm0079 = dm0079dao.selectRegistro(dm1775.getNUM_NF(), null);
        if (dm0079 != null)
        {
            // setScale(2) without a rounding mode throws if VAL_TOT_NF has more than two decimal
            // places, so stored totals must fit in two.
            return "R$ " + dm0079.getVAL_TOT_NF().setScale(2).toString().replaceAll("\\.", ",");
        }
        // Returns "S/V" when there is no invoice record, so the observation still has a value
        // field.
        return "S/V"; // sem valor
    }

    /**
     * Adds a pending notification for an order whose Bitrix ID could not be found, at most once
     * per formatted order number across the shared list.
     */
    private void adicionarFalhaEmail(String numPedStr) throws Exception
    {
        String numPedFormatado = FormatarDados.getNumPedidoFormatado(numPedStr);
        if (!isFalhaJaAdicionada(numPedFormatado))
        {
            FalhaEnviar falhaEnviar = new FalhaEnviar();
            falhaEnviar.setNumPedido(numPedFormatado);

            // Obtendo informações do cliente:
            Integer prefDoc = FormatarDados.getPrefDoc(numPedStr);
            Integer numPed = FormatarDados.getNumPed(numPedStr);

            DM0099 dm0099 = dm0099dao.selectRegistro(prefDoc, numPed);
            // Missing order or client records leave those fields unset, but the entry is still
            // added.
            if (dm0099 != null)
            {
                falhaEnviar.setCodCliente(dm0099.getCOD_CLI());

                DC0045 dc0045 = dc0045dao.selectRegistro(dm0099.getCOD_CLI());
                if (dc0045 != null)
                {
                    falhaEnviar.setNomeCliente(dc0045.getNOME_EMPRESA());
                    falhaEnviar.setUf(dc0045.getSIGLA_UF());
                }
            }
            // false marks the entry as not yet emailed.
            falhaEnviar.setFalhaEnviada(false);

            controle.getFalhasEnvioEmail().add(falhaEnviar);
            controle.getFrame().imprimirMensagem("Pedido " + numPedStr + " adicionado na lista de falhas para envio de notificação.");
        }
    }

    /**
     * Linear scan of Controle's shared list that compares formatted order numbers, so callers must
     * pass the formatted form.
     */
    private boolean isFalhaJaAdicionada(String numPedStr)
    {
        for (FalhaEnviar aux : controle.getFalhasEnvioEmail())
        {
            if (aux.getNumPedido().equals(numPedStr))
            {
                return true;
            }
        }
        return false;
    }
}
