/*
 * Keeps one shared object that loads a list of opinions in the background and tells registered
 * screens how the load ended. A caller gets the instance, registers a listener, then calls
 * loadOpinions with a full or relative address. The reader created there calls back
 * onSuccessfulOpinionExecute or onFailureOpinionExecute, and those calls fan out to every
 * listener; a missing network is reported straight away, before any reader is made. The loaded
 * list, the listener list and a fixed map from author display name to photo path are shared by
 * every caller through the same instance.
 */
package com.raltenex.as.col.dao.reader;

import android.content.Context;

import com.raltenex.as.col.dao.model.opinion.Opinion;
import com.raltenex.as.col.dao.reader.async.AsyncLoadOpinionsJSON;
import com.raltenex.as.col.utils.Reachability;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton para guardar el objeto listener de las Opinions
 */
public class OpinionDAO  implements AsyncLoadOpinionsJSON.AsyncLoadOpinionsJSONListener{

	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing shown
	 * here sets it back to null, so later calls all get this same object.
	 */
	private static OpinionDAO sInstance = null;
	/**
	 * Context from the first getInstance call only. It is used for the network check, for reading
	 * the prefix setting and for building each reader.
	 */
	private Context mContext;
	/**
	 * Null until the first successful load or a setter call. Each success swaps in the reader's
	 * list as a whole rather than merging it with the old one.
	 */
	private ArrayList<Opinion> opinionsArray;
	//listeners
	private ArrayList<OpinionDAOListeners> listeners = null;
	//async Calls
	private AsyncLoadOpinionsJSON asyncLoadOpinionsJSONReader = null;
	//concrete authors image urls
	private HashMap<String,String> authorImages = null;
	
	
	//Obtenemos la instancia del Singleton
	public static OpinionDAO getInstance(Context context){
		// Creation happens only when no instance exists yet. So if screen A calls getInstance(a)
		// and then screen B calls getInstance(b), both get the object built with a, and b is
		// ignored.
		if(sInstance == null){
			sInstance = new OpinionDAO();
			// The fields are filled in on the new object here, before it is returned, so the
			// listener list and the image map are never null for a caller of getInstance.
			sInstance.mContext = context;
			//generamos el listener
			sInstance.listeners = new ArrayList<OpinionDAOListeners>(); 
			// The author map is built once, at creation, and is not rebuilt by later getInstance
			// calls.
			sInstance.configureUrlImagesAuthors();
		}
		// Every call, first or later, returns the same object, so a listener added through one
		// screen is also told about loads that another screen starts.
		return sInstance;
	}
	
	
	//INTERACTION PART WITH ACTIVITIES LISTENERS
	//Listener que informará de cuando ha terminado de cargar los datos
			public interface OpinionDAOListeners{
				/**
				 * Called after the new list has been stored, so getOpinionsArray already returns
				 * it inside this callback.
				 */
				public void onSuccessOpinionsAction();
				/**
				 * Called when the reader reports an error. The stored list is left as it was, so
				 * it may still hold the result of an earlier load.
				 */
				public void onFailureOpinionsAction();
				/**
				 * Called from inside loadOpinions itself when the device is offline. No reader is
				 * created in that case, so neither of the other two callbacks follows.
				 */
				public void onFailureNotConnectionNotification();
			}
		
		/**
		 * contains compares with equals, so adding the same listener twice keeps a single entry
		 * and it is notified once per event. Listeners are notified in the order they were added.
		 */
		public void addListener(OpinionDAOListeners listener){
			//No nos metemos si ya existe
			if(listeners != null && !listeners.contains(listener))
				listeners.add(listener);
		}
	
		/**
		 * A listener that was never added is ignored. remove drops the first entry equal to it,
		 * and addListener guarantees there is at most one such entry.
		 */
		public void removeListener(OpinionDAOListeners listener){
				//Lo eliminamos si esxiste
				if(listeners != null && sInstance.listeners.contains(listener))
					sInstance.listeners.remove(listener);
		}
		
		// Funcion para notificar que la carga de opiniones ha finalizado OK
		private void responseSuccesfulOpinions(){
			// Walks the listeners by index and reads the size again on each pass. An empty list
			// gives no calls, and the null check only matters for an object not made through
			// getInstance.
			if(listeners != null){
				for (int i=0; i < listeners.size(); i++){
					listeners.get(i).onSuccessOpinionsAction();
				}
			}
		}
		 // Funcion para notificar que la carga de opiniones ha finalizado con ERROR
		private void responseFailureOpinions(){
			// Same walk as the success case, but calls the error method on each listener.
			if(listeners != null){
				for (int i=0; i < listeners.size(); i++){
					listeners.get(i).onFailureOpinionsAction();
				}
			}
		}
		//method to notify that the connection is not available
		  private void responseNotConnection(){
			   // Same walk again, used only by loadOpinions when the network check fails.
			   if(listeners != null){
			    for(int i = 0; i < listeners.size(); i++)
			     listeners.get(i).onFailureNotConnectionNotification();
			   }
			  }

		
		
	//DAO METHODS
	//Arranca la llamada asyncrona para cargar los datos
	//CARGA LAS OPINIONS DE LA URL INDICADA
	public void loadOpinions(String baseUrl){
		//Comprobar si hay conexion a internet
		if(Reachability.isOnline(mContext)){
			// Start value that both branches below replace before it is used.
			String dataServiceUrl = "";
			// Only these two scheme prefixes count as a full address, and the match is case
			// sensitive. A value that starts with one of them is used as it is, with no prefix
			// added. A null baseUrl throws here, but only when online, since offline returns
			// before this line.
			if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://"))
				dataServiceUrl = baseUrl;
			else {
				// A relative value is joined to the configured prefix stored under the key
				// dataServiceURLPrefix. For example, with prefix P and baseUrl "opiniones.json",
				// the request goes to P followed by "opiniones.json", with no separator added.
				// This relies on RemoteDataDAO already holding general settings with a config.
				dataServiceUrl = RemoteDataDAO.getInstance(mContext).getGeneralSettings().getConfig().getPrefixUrl("dataServiceURLPrefix") + baseUrl;
			}
			// A new reader is made for every call, and the field keeps only the newest one. If two
			// loads overlap, the older reader is no longer referenced here, so cancelCall can only
			// reach the newest.
			asyncLoadOpinionsJSONReader = new AsyncLoadOpinionsJSON(this,mContext);
			// The reader gets the resolved address and later reports back through the two
			// callbacks below. loadOpinions returns without waiting for it.
			asyncLoadOpinionsJSONReader.execute(dataServiceUrl);
		}else
			responseNotConnection();
	}
	
	//cancela la llamada en curso
	public void cancelCall(){
		// Does nothing when no reader has been started or the last one was already cancelled. It
		// is not reset when a load ends normally, so a finished reader can still be cancelled
		// here.
		if(asyncLoadOpinionsJSONReader != null){
			//Limpiamos el array de opiniones
			if(opinionsArray != null)
				opinionsArray.clear();
			
			// Asks the reader to stop, passing true, which for an Android-style cancel also allows
			// the running work to be interrupted.
			asyncLoadOpinionsJSONReader.cancel(true);
			// Dropping the reference makes a second cancelCall a no-op until loadOpinions starts a
			// new reader.
			asyncLoadOpinionsJSONReader = null;
		}
	}
	
	/////////////////GETTERS SETTERS:
	public ArrayList<Opinion> getOpinionsArray() {
		// Returns the stored list itself, not a copy. It can be null before the first load, and it
		// is emptied in place by cancelCall.
		return opinionsArray;
	}
	public void setOpinionsArray(ArrayList<Opinion> opinionsArray) {
		// Replaces the list without notifying anyone, so listeners only learn of lists that arrive
		// through a load.
		this.opinionsArray = opinionsArray;
	}
	
	//HABLAMOS CON EL READER DE JSON (listener)
	//SI OK CARGAMOS LA LISTA DE OPINIONS
	public void onSuccessfulOpinionExecute(ArrayList<Opinion> opinionsArray){
		// Stores the reader's list by reference before telling the listeners, so getOpinionsArray
		// is current inside each onSuccessOpinionsAction. A null or empty list from the reader is
		// stored as it is.
		this.opinionsArray = opinionsArray;
		//Notificar los listeners
		responseSuccesfulOpinions();
	}
	
	//SI HA HABIDO ALGUN ERROR
	public void onFailureOpinionExecute(){
		//Notificar los listeners
		responseFailureOpinions();
	}
	
	
	
	//load concrete image authors
	private void configureUrlImagesAuthors(){
		// A new map is made each time this runs, and it runs only once per instance. Each key is a
		// display name and each value is a relative image path, both kept exactly as written.
		authorImages = new HashMap<String, String>();
		// Lookups use String equality, so the name must match exactly, including accents, spaces,
		// dots and capital letters. A spelling without the accent, or with an extra space, gets
		// null from get.
		authorImages.put("Alfredo Relaño","img/comunes/fotos/autores/60/alfredo_relano.jpg");	
		authorImages.put("Juan Mora","img/comunes/fotos/autores/60/juan_mora.jpg");	
		authorImages.put("Tomás Roncero","img/comunes/fotos/autores/60/tomas_roncero.jpg");	
		authorImages.put("Manolete","img/comunes/fotos/autores/60/manolete.jpg");	
		authorImages.put("Bernardo Salazar","img/comunes/fotos/autores/60/bernardo_salazar.jpg");	
		authorImages.put("Alejandro Delmás","img/comunes/fotos/autores/60/alejandro_delmas.jpg");	
		authorImages.put("Julio Maldonado","img/comunes/fotos/autores/60/julio_maldonado.jpg");	
		authorImages.put("Sebastián Álvaro","img/comunes/fotos/autores/60/sebastian_alvaro.jpg");	
		authorImages.put("J.J.Santos","img/comunes/fotos/autores/60/j.j._santos.jpg");	
		authorImages.put("Juan Cruz","img/comunes/fotos/autores/60/juan_cruz.jpg");	
		authorImages.put("Raúl Romojaro","img/comunes/fotos/autores/60/raul_romojaro.jpg");	
		authorImages.put("Martín Tello","img/comunes/fotos/autores/60/martin_tello.jpg");	
		authorImages.put("P. P. San Martín","img/comunes/fotos/autores/60/p._p._san_martin.jpg");	
		authorImages.put("Héctor Martínez","img/comunes/fotos/autores/60/hector_martinez.jpg");	
		authorImages.put("José A. Espina","img/comunes/fotos/autores/60/jose_a._espina.jpg");	
		authorImages.put("Pipo López","img/comunes/fotos/autores/60/pipo_lopez.jpg");	
		authorImages.put("Juanma Trueba","img/comunes/fotos/autores/60/juanma_trueba.jpg");	
		authorImages.put("J.I.Tornadijo","img/comunes/fotos/autores/60/jose_ignacio_tornadijo.jpg");	
		authorImages.put("Dr. José González","img/comunes/fotos/autores/60/dr._jose_gonzalez.jpg");	
		authorImages.put("Javier Lekuona","img/comunes/fotos/autores/60/javier_lekuona.jpg");	
		authorImages.put("Andrés Egea","img/comunes/fotos/autores/60/andres_egea.jpg");	
		authorImages.put("Manuel Rosety","img/comunes/fotos/autores/60/manuel_rosety.jpg");	
		authorImages.put("Gabriel Forteza","img/comunes/fotos/autores/60/gabriel_forteza.jpg");	
		authorImages.put("Daniel Solsona","img/comunes/fotos/autores/60/daniel_solsona.jpg");	
		authorImages.put("Juan Gutiérrez","img/comunes/fotos/autores/60/juan_gutierrez.jpg");	
		authorImages.put("M.J.Luengo","img/comunes/fotos/autores/60/maria_jesus_luengo.jpg");	
		authorImages.put("F.J.Díaz","img/comunes/fotos/autores/60/f._javier_diaz.jpg");	
		authorImages.put("Frédéric Hermel","img/comunes/fotos/autores/60/frederic_hermel.jpg");	
		authorImages.put("Mela Chércoles","img/comunes/fotos/autores/60/mela_chercoles.jpg");	
		authorImages.put("Juan Jiménez","img/comunes/fotos/autores/60/juan_jimenez.jpg");	
		authorImages.put("Alejandro Elortegui","img/comunes/fotos/autores/60/alejandro_elortegui.jpg");	
		// Puts run in order, and the blank lines between groups have no effect on the result.
		authorImages.put("Quique Rubio","img/comunes/fotos/autores/60/quique_rubio.jpg");	
				
		// Keys are compared as whole strings, so two names that share a surname are separate
		// entries and do not clash.
		authorImages.put("Juanjo Vispe","img/comunes/fotos/autores/60/juanjo_vispe.jpg");	
		authorImages.put("Luis Nieto","img/comunes/fotos/autores/60/luis_nieto.jpg");	
		authorImages.put("Ángel Nieto","img/comunes/fotos/autores/60/angel_nieto.jpg");	
		authorImages.put("Ángel Cruz","img/comunes/fotos/autores/60/angel_cruz.jpg");	
		authorImages.put("Pedro Ferrándiz","img/comunes/fotos/autores/60/pedro_ferrandiz.jpg");	
		authorImages.put("Moisés Llorens","img/comunes/fotos/autores/60/moises_llorens.jpg");	
		authorImages.put("Fermín Cacho","img/comunes/fotos/autores/60/fermin_cacho.jpg");	
		authorImages.put("Iñako Díaz-Guerra","img/comunes/fotos/autores/60/inako_diaz-guerra.jpg");	
		authorImages.put("Chema Bermejo","img/comunes/fotos/autores/60/chema_bermejo.jpg");	
		authorImages.put("Enrique Ojeda","img/comunes/fotos/autores/60/enrique_ojeda.jpg");	
		authorImages.put("Carlos Izquierdo","img/comunes/fotos/autores/60/carlos_izquierdo.jpg");	
		authorImages.put("José Luis López","img/comunes/fotos/autores/60/jose_luis_lopez.jpg");	
		
		
		
		// Abbreviated names such as initials followed by a surname are looked up exactly in that
		// form, with their dots and with or without spaces as written.
		authorImages.put("Justo Rodríguez","img/comunes/fotos/autores/60/justo_rodriguez.jpg");	
		authorImages.put("Carmelo Ruiz","img/comunes/fotos/autores/60/carmelo_ruiz.jpg");	
		authorImages.put("Tomás de Cos","img/comunes/fotos/autores/60/tomas_de_cos.jpg");	
		authorImages.put("Óscar García","img/comunes/fotos/autores/60/oscar_garcia.jpg");	
		authorImages.put("Carlos Cariño","img/comunes/fotos/autores/60/carlos_carino.jpg");	
		authorImages.put("Guillem Balagué","img/comunes/fotos/autores/60/guillem_balague.jpg");	
		authorImages.put("J.A.de la Rosa","img/comunes/fotos/autores/60/jose_antonio_de_la_rosa.jpg");	
		authorImages.put("John Carlin","img/comunes/fotos/autores/60/john_carlin.jpg");	
		authorImages.put("Pedro Luis Ferrer","img/comunes/fotos/autores/60/pedro_luis_ferrer.jpg");	
		authorImages.put("Joaquín Maroto","img/comunes/fotos/autores/60/joaquin_maroto.jpg");	
		authorImages.put("Aritz Gabilondo","img/comunes/fotos/autores/60/aritz_gabilondo.jpg");	
		authorImages.put("Iván Molero","img/comunes/fotos/autores/60/ivan_molero.jpg");	
		authorImages.put("Luis Castelo","img/comunes/fotos/autores/60/luis_castelo.jpg");	
		authorImages.put("Alberto Cerruti","img/comunes/fotos/autores/60/alberto_cerruti.jpg");	
		authorImages.put("Patricia Cazón","img/comunes/fotos/autores/60/patricia_cazon.jpg");	
		authorImages.put("Víctor Seara","img/comunes/fotos/autores/60/victor_seara.jpg");	
		authorImages.put("Isabel Roldán","img/comunes/fotos/autores/60/isabel_roldan.jpg");	
		authorImages.put("Roberto Ramajo","img/comunes/fotos/autores/60/roberto_ramajo.jpg");	
		authorImages.put("Nika Cuenca","img/comunes/fotos/autores/60/nika_cuenca.jpg");	
		
		// The folder part of the value is the same across the entries; only the file name differs
		// from one author to the next.
		authorImages.put("Jesús Mínguez","img/comunes/fotos/autores/60/jesus_minguez.jpg");	
		authorImages.put("Adolfo Barbero","img/comunes/fotos/autores/60/adolfo_barbero.jpg");	
		authorImages.put("Pedro Morata","img/comunes/fotos/autores/60/pedro_morata.jpg");	
		authorImages.put("Luis de la Cruz","img/comunes/fotos/autores/60/luis_de_la_cruz.jpg");	
		authorImages.put("Carmen Colino","img/comunes/fotos/autores/60/carmen_colino.jpg");	
		authorImages.put("Juan Carlos Rivero","img/comunes/fotos/autores/60/juan_carlos_rivero.jpg");	
		authorImages.put("Pablo Mialdea","img/comunes/fotos/autores/60/pablo_mialdea.jpg");	
		authorImages.put("Raquel González","img/comunes/fotos/autores/60/raquel_gonzalez.jpg");	
		authorImages.put("Javier G. Matallanas","img/comunes/fotos/autores/60/javier_g._matallanas.jpg");	
		authorImages.put("Manuel Franco","img/comunes/fotos/autores/60/manuel_franco.jpg");	
		authorImages.put("Carmelo Zubiaur","img/comunes/fotos/autores/60/carmelo_zubiaur.jpg");	
		authorImages.put("Elías Israel","img/comunes/fotos/autores/60/elias_israel.jpg");				
		authorImages.put("Javier Orive","img/comunes/fotos/autores/60/javier_orive.jpg");	
		authorImages.put("Carlos Marañón","img/comunes/fotos/autores/60/carlos_maranon.jpg");	
		authorImages.put("Michael Robinson","img/comunes/fotos/autores/60/michael_robinson.jpg");	
		authorImages.put("Martín Eula","img/comunes/fotos/autores/60/martin_eula.jpg");	
		authorImages.put("Sebastián Bargón","img/comunes/fotos/autores/60/sebastian_bargon.jpg");	
		
		// Hyphens in a key are kept as they are, so a name that arrives without the hyphen will
		// not be found.
		authorImages.put("Stephan Damian-Tissot","img/comunes/fotos/autores/60/stephan_damian-tissot.jpg");	
				
		// The file name in a value need not mirror the key, so a path cannot be rebuilt from the
		// name; it has to be read from this map.
		authorImages.put("J.A.González Linares","img/comunes/fotos/autores/60/gonzalez_linares.jpg");	
		authorImages.put("Rafa Payá","img/comunes/fotos/autores/60/rafa_paya.jpg");	
		authorImages.put("Kiko Narváez","img/comunes/fotos/autores/60/kiko_narvaez.jpg");	
		authorImages.put("Josep Pedrerol","img/comunes/fotos/autores/60/josep_pedrerol.jpg");	
		authorImages.put("Conrado Valle","img/comunes/fotos/autores/60/conrado_valle.jpg");	
		authorImages.put("Fonsi Nieto","img/comunes/fotos/autores/60/fonsi_nieto.jpg");	
		authorImages.put("José Miguélez","img/comunes/fotos/autores/60/jose_miguelez.jpg");	
		authorImages.put("Topo López","img/comunes/fotos/autores/60/topo_lopez.jpg");	
		authorImages.put("Juanma Rubio","img/comunes/fotos/autores/60/juanma_rubio.jpg");	
		authorImages.put("Abel Romera","img/comunes/fotos/autores/60/abel_romera.jpg");	
		authorImages.put("Alberto Martínez","img/comunes/fotos/autores/60/alberto_martinez.jpg");	
		authorImages.put("Alfredo Matilla","img/comunes/fotos/autores/60/alfredo_matilla.jpg");	
		authorImages.put("Alvaro de la Rosa","img/comunes/fotos/autores/60/alvaro_de_la_rosa_guiterrez.jpg");	
		authorImages.put("Antonio Gallardo","img/comunes/fotos/autores/60/antonio_gallardo.jpg");	
		authorImages.put("Carlos Forjanes","img/comunes/fotos/autores/60/carlos_forjanes.jpg");	
		authorImages.put("Clara Pardo","img/comunes/fotos/autores/60/clara_pardo.jpg");	
		authorImages.put("Cristo Martín","img/comunes/fotos/autores/60/cristo_martin.jpg");	
		authorImages.put("Dani Hidalgo","img/comunes/fotos/autores/60/daniel_hidalgo.jpg");	
		authorImages.put("David F.Sanchidrián","img/comunes/fotos/autores/60/david_fernandez_sanchidrian.jpg");	
		authorImages.put("Edu Herrero","img/comunes/fotos/autores/60/eduardo_herrero_vazquez.jpg");	
		authorImages.put("Esther Sánchez-Infante","img/comunes/fotos/autores/60/esther_sanchez_infante.jpg");	
		authorImages.put("F.J.Garrido","img/comunes/fotos/autores/60/francisco_jose_garrido.jpg");	
		// This key is put again further down with a different path. Since put replaces the value,
		// only the later path is kept.
		authorImages.put("Ignacio Romo","img/comunes/fotos/autores/60/ignacio_romo.jpg");	
		authorImages.put("J.A.Ezquerro","img/comunes/fotos/autores/60/jose_andres_ezquerro.jpg");	
		authorImages.put("Jorge García","img/comunes/fotos/autores/60/jorge_garcia.jpg");	
		authorImages.put("J.L.Guerrero","img/comunes/fotos/autores/60/jose_luis_guerrero.jpg");	
		authorImages.put("Juan Casáñez","img/comunes/fotos/autores/60/juan_casanez.jpg");	
		authorImages.put("Juanma Bellón","img/comunes/fotos/autores/60/juan_manuel_bellon.jpg");	
		authorImages.put("Juanma Leyva","img/comunes/fotos/autores/60/juan_manuel_leyva.jpg");	
		authorImages.put("Maite Martín","img/comunes/fotos/autores/60/maite_martin.jpg");	
		authorImages.put("Manu Sainz","img/comunes/fotos/autores/60/manuel_sainz.jpg");	
		authorImages.put("Manuel Salinero","img/comunes/fotos/autores/60/manuel_salinero.jpg");	
		authorImages.put("Marco Ruiz","img/comunes/fotos/autores/60/marco_ruiz.jpg");	
		authorImages.put("Miguel Ángel Calero","img/comunes/fotos/autores/60/miguel_angel_calero.jpg");	
		authorImages.put("Pablo Bargueño","img/comunes/fotos/autores/60/pablo_bargueno.jpg");	
		authorImages.put("Ricardo González","img/comunes/fotos/autores/60/ricardo_gonzalez.jpg");	
		authorImages.put("Sandra del Estal","img/comunes/fotos/autores/60/sandra_del_estal.jpg");	
		authorImages.put("Sergio Gómez","img/comunes/fotos/autores/60/sergio_gomez.jpg");	
		authorImages.put("Santi Giménez","img/comunes/fotos/autores/60/santiago_gimenez.jpg");	
		authorImages.put("Mariano Tovar","img/comunes/fotos/autores/60/mariano_tovar_ropero.jpg");	
		authorImages.put("Agustín Martín","img/comunes/fotos/autores/60/agustin_martin_gila.jpg");	
		authorImages.put("Ildefonso Urizar Azpitarte","img/comunes/fotos/autores/60/ildefonso_urizar_azpitarte.jpg");
		authorImages.put("E.F.-Abascal","img/comunes/fotos/autores/60/eduardo_fernandez_abasca.jpg");
		authorImages.put("Antonio Romero","img/comunes/fotos/autores/60/antonio_romero.jpg");
		authorImages.put("Jesús Colino","img/comunes/fotos/autores/60/jesus_colino.jpg");
		authorImages.put("Noemí de Miguel Jiménez","img/comunes/fotos/autores/60/noemi_de_miguel_jimenez.jpg");
		authorImages.put("Gustavo Conde","img/comunes/fotos/autores/60/gustavo_conde.jpg");
		authorImages.put("Luis Romera","img/comunes/fotos/autores/60/luis_romera.jpg");
		authorImages.put("J.A.Cárdeno","img/comunes/fotos/autores/60/jose_antonio_cardeno_verdejo.jpg");
		authorImages.put("M.H.Marcos","img/comunes/fotos/autores/60/monserrate_hernandez_marcos.jpg");
		authorImages.put("Aimara G. Gil","img/comunes/fotos/autores/60/aimara_g__gil.jpg");
		authorImages.put("Juanma Velasco","img/comunes/fotos/autores/60/juan_manuel_velasco_medinabeitia.jpg");
		authorImages.put("Josep Margalef","img/comunes/fotos/autores/60/josep_margalef_i_llobera.jpg");
		authorImages.put("Clemente Garrido","img/comunes/fotos/autores/60/clemente_garrido.jpg");
		authorImages.put("Julián Burgos","img/comunes/fotos/autores/60/julian_burgos_meseguer.jpg");
		authorImages.put("Javier Mínguez","img/comunes/fotos/autores/60/javier_minguez_roca.jpg");
		authorImages.put("Víctor López","img/comunes/fotos/autores/60/victor_lopez_iranzo.jpg");
		authorImages.put("Félix Godoy","img/comunes/fotos/autores/60/felix_godoy.jpg");
		authorImages.put("Tito González","img/comunes/fotos/autores/60/tito_gonzalez.jpg");
		authorImages.put("Javier Santos","img/comunes/fotos/autores/60/javier_santos.jpg");
		authorImages.put("Víctor Serrano","img/comunes/fotos/autores/60/victor_serrano_duce.jpg");
		authorImages.put("David Esteve","img/comunes/fotos/autores/60/david_esteve_baus.jpg");
		authorImages.put("Özgür Sancar","img/comunes/fotos/autores/60/mustafa_ozgur_sancar.jpg");
		authorImages.put("Mario Ornat","img/comunes/fotos/autores/60/mario_ornat_ornat.jpg");
		authorImages.put("Marc Bernad Suelves","img/comunes/fotos/autores/60/marc_bernad_suelves.jpg");
		authorImages.put("Rocío Guevara","img/comunes/fotos/autores/60/rocio_guevara_garcia.jpg");
		authorImages.put("Jaime Alguersuari","img/comunes/fotos/autores/60/jaime_alguersuari.jpg");
		authorImages.put("Nacho Albarrán","img/comunes/fotos/autores/60/ignacio_albarran_marcos.jpg");
		authorImages.put("Gabriel Galán","img/comunes/fotos/autores/60/gabriel_galan.jpg");
		authorImages.put("Juanma Leiva","img/comunes/fotos/autores/60/juanma_leiva.jpg");
		authorImages.put("Antoni Daimiel","img/comunes/fotos/autores/60/antoni_daimiel.jpg");
		authorImages.put("Miguel Ángel Vasco","img/comunes/fotos/autores/60/miguel_angel_vasco.jpg");
		authorImages.put("Álvaro Bautista","img/comunes/fotos/autores/60/alvaro_bautista.jpg");
		authorImages.put("Félix Linares","img/comunes/fotos/autores/60/felix_linares_gancedo.jpg");
		authorImages.put("Diego Martín","img/comunes/fotos/autores/60/diego_martin_casas.jpg");
		// This put runs after the earlier put with the same key, so its path replaces the earlier
		// one and this is the value that getAuthorImages returns.
		authorImages.put("Ignacio Romo","img/comunes/fotos/autores/60/ignacio_romo_urroz.jpg");
		authorImages.put("Javier Hernandez","img/comunes/fotos/autores/60/francisco_javier_hernandez.jpg");
		authorImages.put("Belén Rodrigo","img/comunes/fotos/autores/60/belen_rodrigo_gonzalez.jpg");
		authorImages.put("José Antonio Vera","img/comunes/fotos/autores/60/jose_antonio_vera_garre.jpg");
		authorImages.put("Amalia Fra","img/comunes/fotos/autores/60/amalia_fra.jpg");
		authorImages.put("J.I.Pinilla","img/comunes/fotos/autores/60/jose_ignacio_pinilla.jpg");
		authorImages.put("Mónica Arias","img/comunes/fotos/autores/60/monica_arias_diaz.jpg");
		authorImages.put("Marina Romero","img/comunes/fotos/autores/60/marina_romero_naranjo.jpg");
		authorImages.put("Fernando Kallás","img/comunes/fotos/autores/60/fernando_kallas.jpg");
		authorImages.put("Abraham Romero","img/comunes/fotos/autores/60/abraham_romero.jpg");
		authorImages.put("Manuel de la Torre Sanz","img/comunes/fotos/autores/60/manuel_de_la_torre_sanz.jpg");
		authorImages.put("Juan Onieva","img/comunes/fotos/autores/60/juan_onieva_aguirregomezcorta.jpg");
		authorImages.put("Pancho Varona","img/comunes/fotos/autores/60/francisco_jose_lopez_varona.jpg");
		authorImages.put("Inocencio Arias","img/comunes/fotos/autores/60/inocencio_arias.jpg");
		// A key containing characters outside plain ASCII, such as accented letters, is stored and
		// compared as Java text, so it must reach the lookup with those same characters.
		authorImages.put("Franz Beckenbauer","img/comunes/fotos/autores/60/franz_beckenbauer.jpg");
		authorImages.put("César Luis Menotti","img/comunes/fotos/autores/60/cesar_luis_menotti.jpg");
		authorImages.put("Ronaldo Nazário de Lima","img/comunes/fotos/autores/60/ronaldo_luis_nazario_de_lima.jpg");
		authorImages.put("Mirko Calemme","img/comunes/fotos/autores/60/mirko_calemme.jpg");
		authorImages.put("José María López Medina","img/comunes/fotos/autores/60/jose_maria_lopez_medina.jpg");
		
		// From here on the stored paths begin with a slash while the earlier ones do not. The map
		// keeps each string exactly as written, so whoever joins a value to a base address
		// receives both forms.
		authorImages.put("Rodrigo Hernández","/img/comunes/fotos/autores/60/rodrigo_hernandez_rojas.jpg");
		authorImages.put("Cristian Arcos","/img/comunes/fotos/autores/60/cristian_arcos_morales.jpg");
		authorImages.put("Francisco Mouat","/img/comunes/fotos/autores/60/francisco_mouat_croxatto.jpg");
		authorImages.put("Leopoldo Iturra","/img/comunes/fotos/autores/60/leopoldo_iturra_henriquez.jpg");
		authorImages.put("Mario Brisso","/img/comunes/fotos/autores/60/mario_andres_brisso_alvarez.jpg");
		authorImages.put("Luis Reyes","/img/comunes/fotos/autores/60/luis_antonio_reyes_sepulveda.jpg");
		authorImages.put("Christian González","/img/comunes/fotos/autores/60/christian_andres_gonzalez_valdivia.jpg");
		authorImages.put("Roberto Gálvez","/img/comunes/fotos/autores/60/roberto_ignacio_galvez_ramirez.jpg");
		authorImages.put("Francisco Navarrete","/img/comunes/fotos/autores/60/francisco_alejandro_navarrete_sanchez.jpg");
		authorImages.put("Jorge Ducci","/img/comunes/fotos/autores/60/jorge_patricio_ducci_munoz.jpg");
		authorImages.put("Italo Morales","/img/comunes/fotos/autores/60/italo_ignacio_morales_salinas.jpg");
		authorImages.put("Pablo Ortega","/img/comunes/fotos/autores/60/pablo_cesar_ortega_lizama.jpg");
		authorImages.put("Mauricio Cordero","/img/comunes/fotos/autores/60/mauricio_roberto_cordero_sepulveda.jpg");
		authorImages.put("Diego Vega","/img/comunes/fotos/autores/60/diego_enrique_vega_rojas.jpg");
		authorImages.put("Pablo Vera","/img/comunes/fotos/autores/60/pablo_andres_vera_ojeda.jpg");
		authorImages.put("Jorge Cárdenas","/img/comunes/fotos/autores/60/jorge_luis_cardenas_quintero.jpg");
		authorImages.put("Elías Figueroa","/img/comunes/fotos/autores/60/elias_ricardo_figueroa_brander.jpg");
		authorImages.put("Sarah Castro Lizarazo","/img/comunes/fotos/autores/60/sarah_melissa_castro_lizarazo.jpg");
		authorImages.put("Juan Cristóbal Guarello","/img/comunes/fotos/autores/60/juan_cristobal_guarello.jpg");
		authorImages.put("Ramiro Fuenzalida","/img/comunes/fotos/autores/60/ramiro_fuenzalida_torres.jpg");
		authorImages.put("Cristian Salas","/img/comunes/fotos/autores/60/cristian_salas_farias.jpg");
		authorImages.put("Herman Chanampa","/img/comunes/fotos/autores/60/herman_mauricio_chanampa_gonzalez.jpg");
		authorImages.put("Daniel Arrieta","/img/comunes/fotos/autores/60/daniel_arrieta_pellegrin.jpg");
		authorImages.put("Juan Rafael Maldonado","/img/comunes/fotos/autores/60/juan_rafael_maldonado_munoz.jpg");
		authorImages.put("Steven Arce García","/img/comunes/fotos/autores/60/steven_arce_garcia.jpg");
		// A key that holds three or more words must match all of them, in the same order.
		authorImages.put("Hernán Peláez Restrepo","/img/comunes/fotos/autores/60/hernan_pelaez_restrepo.jpg");
		
		
		
		
		
		// Entries in this last group follow the same leading-slash form as the group above.
		authorImages.put("Alejandro Gómez","/img/comunes/fotos/autores/60/alejandro_gomez_albarran.jpg");
		authorImages.put("Roberto Vargas","/img/comunes/fotos/autores/60/roberto_sergio_vargas_rios.jpg");
		authorImages.put("Abraham Juárez","/img/comunes/fotos/autores/60/abraham_rene_juarez_perez.jpg");
		authorImages.put("Aarón Nieto","/img/comunes/fotos/autores/60/aaron_nieto_hernandez.jpg");
		authorImages.put("César Juárez","/img/comunes/fotos/autores/60/cesar_alonso_juarez_caudillo.jpg");
		authorImages.put("Eduardo López","/img/comunes/fotos/autores/60/eduardo_enrique_lopez_navarrete.jpg");
		authorImages.put("Cristian Rivas","/img/comunes/fotos/autores/60/cristian_marcelo_rivas_soto.jpg");
		authorImages.put("Mariano Sánchez","/img/comunes/fotos/autores/60/mariano_sanchez_torres.jpg");
		authorImages.put("Rogelio Villanueva","/img/comunes/fotos/autores/60/rogelio_enrique_villanueva_garcia.jpg");
		authorImages.put("Inés Sainz","/img/comunes/fotos/autores/60/ines_sainz_gallo.jpg");
		// A single-word key is matched like any other, as one whole string.
		authorImages.put("Sopitas","/img/comunes/fotos/autores/60/jesus_francisco_alanis_benitez.jpg");
		
	}


	/**
	 * Returns the live map, not a copy, so a caller's put or remove changes what every other
	 * caller of this instance sees.
	 */
	public HashMap<String, String> getAuthorImages() {
		return authorImages;
	}


	/**
	 * Replaces the whole map, and nothing here checks the new value. Passing null makes
	 * getAuthorImages return null, and the built-in entries are not restored by a later
	 * getInstance call.
	 */
	public void setAuthorImages(HashMap<String, String> authorImages) {
		this.authorImages = authorImages;
	}
	
}
