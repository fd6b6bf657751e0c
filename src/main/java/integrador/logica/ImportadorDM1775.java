/*
 * Moves orders through a control table in stages. New orders from DS0795 whose client UF is
 * allowed become DM1775 rows. Each later stage reads the rows at one event type, looks up the
 * matching order data in DS0795, and then either updates the row or inserts a copy at the next
 * event type. importarRegistrosDeDS0795 runs the stages in a fixed order, so a row advanced by one
 * stage is in the input list of the next. Keys for new rows come from the DM1455 counter for
 * "DM1775", and progress messages go to the controller's frame.
 */
package integrador.logica;

import integrador.database.dao.DC0045;
import integrador.database.dao.DC0045DAO;
import integrador.database.dao.DM0099;
import integrador.database.dao.DM0099DAO;
import integrador.database.dao.DM1455DAO;
import integrador.database.dao.DM1775;
import integrador.database.dao.DM1775DAO;
import integrador.database.dao.DS0795DAO;
import integrador.database.dao.Pedido;
import integrador.enums.EnumTipoEvento;
import integrador.formatter.FormatarDados;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImportadorDM1775
{

    private final Controle controle;
    private final DC0045DAO dc0045dao;
    private final DM0099DAO dm0099dao;
    /**
     * Taken from the Pervasive connection and used only to fetch the next DM1775 key.
     */
    private final DM1455DAO dm1455dao;
    private final DM1775DAO dm1775dao;
    private final DS0795DAO ds0795dao;

    public ImportadorDM1775(Controle controle) throws Exception
    {
        this.controle = controle;
        this.dm1455dao = this.controle.getConexaoPervasive().getDM1455DAO();
        // The other four DAOs are built from the same PSQL database parameter and Pervasive
        // connection, so all reads and writes go through the controller's connections.
        this.dc0045dao = new DC0045DAO(this.controle.getParametros().getBancoPSQL(), this.controle.getConexaoPervasive());
        this.dm0099dao = new DM0099DAO(this.controle.getParametros().getBancoPSQL(), this.controle.getConexaoPervasive());
        this.dm1775dao = new DM1775DAO(this.controle.getParametros().getBancoPSQL(), this.controle.getConexaoPervasive());
        this.ds0795dao = new DS0795DAO(this.controle.getParametros().getBancoPSQL(), this.controle.getConexaoPervasive());
    }

    /**
     * An exception from any stage skips all the stages after it and is only logged, so callers
     * never see a failure; rows already inserted or updated before the failure are kept.
     */
    public void importarRegistrosDeDS0795()
    {
        try
        {
            importarTodosPedidos();
            importarTodosPedidosComPreNota();
            importarTodosPedidosComNFe();
            importarTodosPedidosComEmbarque();
            importarTodosPedidosComEntrega();
        }
        catch (Exception ex)
        {
            Logger.getLogger(ImportadorDM1775.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void importarTodosPedidos() throws Exception
    {
        this.controle.getFrame().imprimirMensagem("Importando pedidos novos para tabela de controle.");
        // The prefix list goes into the SQL IN clause, and the UF filter then drops orders whose
        // client UF is not allowed.
        ArrayList<Pedido> listaPedido = gerarListaPedidoUF(this.ds0795dao.selectListaTodosPedidos(getListaPrefixoSqlStr()));
        DM1775 dm1775;
        int cont = 0;
        for (Pedido pedido : listaPedido)
        {
            // Only orders without an existing control row for this number and OFT_OFP are
            // inserted, with null passed as the event-type argument, so rerunning the import does
            // not duplicate orders.
            if (!this.dm1775dao.existeRegistro(pedido.getNumPedido(), pedido.getOftOfp(), null))
            {
                dm1775 = createDM1775(pedido.getNumPedido(), pedido.getOftOfp());
                // Null means the key lookup failed; no row is written, so the same order is tried
                // again on the next run.
                if (dm1775 != null)
                {
                    this.dm1775dao.inserir(dm1775);
                    cont++;
                }
                else
                {
                    Controle.info(ImportadorDM1775.class.getSimpleName(), "Não foi possível criar registro DM1775 de PEDIDO: " + pedido.getNumPedido() + " - OFT_OFP: " + pedido.getOftOfp());
                }
            }
        }
        // The count covers only rows actually inserted, not orders skipped as existing or failed.
        this.controle.getFrame().imprimirMensagem("Foram importados " + String.valueOf(cont) + " pedidos novos.");
    }

    private void importarTodosPedidosComPreNota() throws Exception
    {
        this.controle.getFrame().imprimirMensagem("Importando pedidos com pré-nota para tabela de controle.");
        // Rows whose event type is a single space are the ones still waiting for a pre-note.
        ArrayList<DM1775> listaDM1775 = this.dm1775dao.selectListaRegistrosPorTipoEvento(" ");
        Pedido pedido;
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            pedido = this.ds0795dao.selectRegistroPedidoOftOfp(dm1775.getOFT_OFP());
            if (pedido != null)
            {
                // This stage updates the row in place instead of inserting a copy, so the row
                // leaves the single-space list and is not processed again.
                dm1775.setPRE_NOTA(pedido.getPreNota());
                dm1775.setTIPO_EVENTO(EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO.getCodigo());
                this.dm1775dao.alterar(dm1775);
                cont++;
            }
        }
        this.controle.getFrame().imprimirMensagem("Foram importados " + String.valueOf(cont) + " pedidos com pré-nota.");
    }

    private void importarTodosPedidosComNFe() throws Exception
    {
        this.controle.getFrame().imprimirMensagem("Importando pedidos com NFe para tabela de controle.");
        ArrayList<DM1775> listaDM1775 = this.dm1775dao.selectListaRegistrosPorTipoEvento(EnumTipoEvento.PEDIDO_SENDO_SEPARADO_NA_EXPEDICAO.getCodigo());
        Pedido pedido;
        DM1775 dm1775Novo;
        Long numNF;
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            // The order is found by the pre-note saved in the previous stage; null means no NFe
            // yet, and the row waits for a later run.
            pedido = this.ds0795dao.selectRegistroPedidoPreNota(dm1775.getPRE_NOTA());
            if (pedido != null)
            {
                // The source row stays at the separation event, so without this check every run
                // would insert another NFe row for the same order.
                if (!this.dm1775dao.existeRegistro(dm1775.getNUM_PEDIDO(), dm1775.getOFT_OFP(), EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE.getCodigo()))
                {
                    try
                    {
                        // The NFe text is parsed as a number, so "000123" is stored as 123; null
                        // or non-numeric text throws NumberFormatException, which is caught below,
                        // and the row is retried next run.
                        numNF = Long.valueOf(pedido.getNfe());
                        dm1775Novo = new DM1775();
                        // copyTo has to run before the setters below, or it would overwrite the
                        // new key, NF and event type with the source row's values.
                        dm1775.copyTo(dm1775Novo);
                        dm1775Novo.setCH_INDICE(createChIndice());
                        dm1775Novo.setNUM_NF(numNF);
                        dm1775Novo.setTIPO_EVENTO(EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE.getCodigo());
                        ajusteNovaInstanciaDM1775(dm1775Novo);
                        this.dm1775dao.inserir(dm1775Novo);
                        cont++;
                    }
                    catch (NumberFormatException ex)
                    {
                        Controle.info(ImportadorDM1775.class.getSimpleName(), "Não foi possível obter o Núm. NFe do PEDIDO: " + pedido.getNumPedido() + " - OFT_OFP: " + pedido.getOftOfp() + " - NFe: " + pedido.getNfe());
                    }
                }
            }
        }
        this.controle.getFrame().imprimirMensagem("Foram importados " + String.valueOf(cont) + " pedidos com NFe.");
    }

    private void importarTodosPedidosComEmbarque() throws Exception
    {
        this.controle.getFrame().imprimirMensagem("Importando pedidos que possuem data de embarque para tabela de controle.");
        // Input is the set of rows created by the NFe stage, each carrying NUM_NF.
        ArrayList<DM1775> listaDM1775 = this.dm1775dao.selectListaRegistrosPorTipoEvento(EnumTipoEvento.PEDIDO_AGUARDANDO_EMBARQUE_GERADO_NFE.getCodigo());
        Pedido pedido;
        DM1775 dm1775Novo;
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            // NUM_NF is turned back into the formatted NFe text before the lookup; null means the
            // NFe has no shipment date yet.
            pedido = this.ds0795dao.selectRegistroPedidoNfeEmbarque(FormatarDados.getNumNfeFormatado(dm1775.getNUM_NF()));
            if (pedido != null)
            {
                // The NFe row stays at its event, so this check keeps one shipment row per order
                // and OFT_OFP.
                if (!this.dm1775dao.existeRegistro(dm1775.getNUM_PEDIDO(), dm1775.getOFT_OFP(), EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA.getCodigo()))
                {
                    dm1775Novo = new DM1775();
                    dm1775.copyTo(dm1775Novo);
                    dm1775Novo.setCH_INDICE(createChIndice());
                    // The event date becomes the shipment date from DS0795, not the run time.
                    dm1775Novo.setDATA_EVENTO(pedido.getDataEmbarque());
                    dm1775Novo.setTIPO_EVENTO(EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA.getCodigo());
                    ajusteNovaInstanciaDM1775(dm1775Novo);
                    this.dm1775dao.inserir(dm1775Novo);
                    cont++;
                }
            }
        }
        this.controle.getFrame().imprimirMensagem("Foram importados " + String.valueOf(cont) + " pedidos que possuem data de embarque.");
    }

    private void importarTodosPedidosComEntrega() throws Exception
    {
        this.controle.getFrame().imprimirMensagem("Importando pedidos que possuem data de entrega para tabela de controle.");
        ArrayList<DM1775> listaDM1775 = this.dm1775dao.selectListaRegistrosPorTipoEvento(EnumTipoEvento.PEDIDO_ENTREGUE_PARA_TRANSPORTADORA.getCodigo());
        Pedido pedido;
        DM1775 dm1775Novo;
        int cont = 0;
        for (DM1775 dm1775 : listaDM1775)
        {
            // Same pattern as the shipment stage, but the lookup by formatted NFe returns the
            // delivery data.
            pedido = this.ds0795dao.selectRegistroPedidoNfeEntrega(FormatarDados.getNumNfeFormatado(dm1775.getNUM_NF()));
            if (pedido != null)
            {
                if (!this.dm1775dao.existeRegistro(dm1775.getNUM_PEDIDO(), dm1775.getOFT_OFP(), EnumTipoEvento.PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA.getCodigo()))
                {
                    dm1775Novo = new DM1775();
                    dm1775.copyTo(dm1775Novo);
                    dm1775Novo.setCH_INDICE(createChIndice());
                    // The event date becomes the delivery date reported for that NFe.
                    dm1775Novo.setDATA_EVENTO(pedido.getDataEntrega());
                    dm1775Novo.setTIPO_EVENTO(EnumTipoEvento.PEDIDO_RECEBIDO_PELO_CLIENTE_ENTREGA.getCodigo());
                    ajusteNovaInstanciaDM1775(dm1775Novo);
                    this.dm1775dao.inserir(dm1775Novo);
                    cont++;
                }
            }
        }
        this.controle.getFrame().imprimirMensagem("Foram importados " + String.valueOf(cont) + " pedidos que possuem data de entrega.");
    }

    // Mantém apenas os pedidos cujo cliente pertence a uma das UFs especificadas em parâmetros.
    private ArrayList<Pedido> gerarListaPedidoUF(ArrayList<Pedido> listaPedido)
    {
        // Each order number is split into a document prefix and a number, resolved through DM0099
        // to a client code and through DC0045 to a UF. A missing record at any step prints a
        // message and drops the order.
        ArrayList<Pedido> listaPedidoUF = new ArrayList<>();
        DC0045 dc0045;
        DM0099 dm0099;
        Integer prefDoc;
        Integer numPed;

        for (Pedido pedido : listaPedido)
        {
            try
            {
                prefDoc = FormatarDados.getPrefDoc(pedido.getNumPedido());
                numPed = FormatarDados.getNumPed(pedido.getNumPedido());
            }
            catch (Exception ex)
            {
                this.controle.getFrame().imprimirMensagem("Falha na importação do pedido " + pedido.getNumPedido() + ". Formatação incorreta.");
                // Pula a iteração de imediato se a formatação der problema.
                continue;
            }
            try
            {
                // A DAO exception here is logged below, and the order is dropped without a frame
                // message; the loop continues with the next order.
                dm0099 = this.dm0099dao.selectRegistro(prefDoc, numPed);
                if (dm0099 != null)
                {
                    dc0045 = this.dc0045dao.selectRegistro(dm0099.getCOD_CLI());
                    if (dc0045 != null)
                    {
                        // The match uses the list's contains, so the UF text must equal a
                        // configured entry exactly, including case and spaces.
                        if (this.controle.getParametros().getListaUF().contains(dc0045.getSIGLA_UF()))
                        {
                            listaPedidoUF.add(pedido);
                        }
                        else
                        {
                            this.controle.getFrame().imprimirMensagem("Pedido " + pedido.getNumPedido() + " não importado. UF: " + dc0045.getSIGLA_UF());
                        }
                    }
                    else
                    {
                        this.controle.getFrame().imprimirMensagem("Falha na importação do pedido " + pedido.getNumPedido() + ". Cliente " + dm0099.getCOD_CLI() + " não encontrado no sistema.");
                    }
                }
                else
                {
                    this.controle.getFrame().imprimirMensagem("Falha na importação do pedido " + pedido.getNumPedido() + ". Pedido não encontrado no sistema.");
                }
            }
            catch (Exception ex)
            {
                Logger.getLogger(ImportadorDM1775.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return listaPedidoUF;
    }

    // explodir os prefixos dos documentos da lista de string para montar a IN statement do SQL.
    private String getListaPrefixoSqlStr()
    {
        ArrayList<String> lista = this.controle.getParametros().getListaPrefixos();
        String listaStr = "";
        // Example: prefixes A and B give "'A','B',", and cutting at the last comma leaves
        // "'A','B'".
        for (int i = 0; i < lista.size(); i++)
        {
            listaStr = listaStr + "'" + lista.get(i) + "',";
        }
        // The trailing comma is cut only when at least one prefix was added; an empty prefix list
        // leaves the string empty.
        if (!listaStr.trim().isEmpty())
        {
            listaStr = listaStr.substring(0, listaStr.lastIndexOf(","));
        }
        // With no prefixes configured, PEDIDO_INICIADO_COM is returned so the IN clause is never
        // empty.
        return !listaStr.trim().isEmpty() ? listaStr : Controle.PEDIDO_INICIADO_COM;
    }

    private DM1775 createDM1775(String numPedido, String oftOfp)
    {
        try
        {
            // A failed key fetch is logged and turned into null, which importarTodosPedidos
            // reports and skips instead of aborting the whole run.
            long chIndice = this.dm1455dao.getProximoChIndice("DM1775");
            DM1775 dm1775 = new DM1775();
            dm1775.setCH_INDICE(chIndice);
            dm1775.setNUM_PEDIDO(numPedido);
            dm1775.setOFT_OFP(oftOfp);
            return dm1775;
        }
        catch (Exception ex)
        {
            Logger.getLogger(ImportadorDM1775.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    // A failed key lookup is logged and rethrown, so no row is inserted without a key and the
    // remaining stages wait for the next run.
    private long createChIndice() throws Exception
    {
        try
        {
            return this.dm1455dao.getProximoChIndice("DM1775");
        }
        catch (Exception ex)
        {
            Logger.getLogger(ImportadorDM1775.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    // Limpa os dados de envio copiados do registro de origem.
    private void ajusteNovaInstanciaDM1775(DM1775 dm1775)
    {
        // Called only after copyTo in the three copy stages, so each inserted event row starts
        // with zero send date and time, an empty JSON_RET and a blank FL_STATUS_BITRIX, whatever
        // the source row held.
        dm1775.setDATA_ENVIO(0);
        dm1775.setHORA_ENVIO(BigDecimal.ZERO);
        dm1775.setJSON_RET("");
        dm1775.setFL_STATUS_BITRIX(' ');
    }
}
