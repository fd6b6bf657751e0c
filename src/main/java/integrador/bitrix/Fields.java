package integrador.bitrix;

import integrador.logica.Controle;

import org.json.simple.JSONObject;

/**
 * Campos do negócio (deal) atualizados no crm.deal.update: as chaves são os códigos dos campos do
 * Bitrix24 informados nos parâmetros (STATUS_BITRIX e OBS_BITRIX).
 */
public class Fields
{
    private final Controle controle;

    private String status;
    private String observacao;

    public Fields(Controle controle)
    {
        this.controle = controle;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(String observacao)
    {
        this.observacao = observacao;
    }

    public JSONObject getJSON()
    {
        JSONObject jsonObjFields = new JSONObject();
        jsonObjFields.put(controle.getParametros().getStatusBitrix(), getStatus());
        jsonObjFields.put(controle.getParametros().getObsBitrix(), getObservacao());
        return jsonObjFields;
    }
}
