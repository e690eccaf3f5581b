/*
 * Runs the parent initialize, then casts the info to JsonRequestInfo and passes it to
 * initializeJsonRequest, a hook left empty here.
 */
package unnamed;

public class JsonRequestBase extends KeyAndIpParams {
	public JsonRequestBase(){}
	public JsonRequestBase(String key){
		super(key);
	}
	public JsonRequestBase(String key,String sortedBy){
		super(key,sortedBy);
	}
	@Override
	public final void initialize(RequestInfo<?> m){
		super.initialize(m);
		initializeJsonRequest((JsonRequestInfo<?>)m);
	}
	public void initializeJsonRequest(JsonRequestInfo<?> q){
	}
}
