/*
 * Holds one record's ID and category locally and hands status and observation to a Fields object
 * built from the shared Controle, then gathers all of them into a single JSONObject.
 */
package integrador.bitrix;

import integrador.logica.Controle;

import org.json.simple.JSONObject;

public class Request 
{
    private final Controle controle;

    private String id;
    private String categoria;
    private final Fields fields;
    
    public Request(Controle controle)
    {
        this.controle = controle;
        // Fields is created once and is final, so every status and observation setter writes into
        // this same instance.
        this.fields = new Fields(this.controle);
    }

    public String getId() 
    {
        return id;
    }

    public void setId(String id) 
    {
        this.id = id;
    }

    public String getCategoria() 
    {
        return categoria;
    }

    public void setCategoria(String categoria) 
    {
        this.categoria = categoria;
    }

    public String getStatus() 
    {
        return fields.getStatus();
    }

    public void setStatus(String status) 
    {
        this.fields.setStatus(status);
    }

    public String getObservacao() 
    {
        return fields.getObservacao();
    }

    public void setObservacao(String observacao) {
        this.fields.setObservacao(observacao);
    }
    
    public JSONObject getJSON()
    {
        JSONObject jsonObjContent = new JSONObject();
        jsonObjContent.put("ID", getId());
        jsonObjContent.put("CATEGORY_ID", getCategoria());
        // The observation appears twice: once at top level as COMMENTS and again inside whatever
        // Fields.getJSON builds; ID and CATEGORY_ID are null if their setters were never called.
        jsonObjContent.put("COMMENTS", fields.getObservacao());
        jsonObjContent.put("Fields", fields.getJSON());
        return jsonObjContent;
    }
}
