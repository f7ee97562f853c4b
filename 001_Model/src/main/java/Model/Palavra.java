/*
 * Holds the word being defined and a map from each writer to their definition, so one writer keeps
 * at most one definition. Quadro forwards its definition and voting calls here, and votes are
 * scored by finding definitions by their text.
 */
package Model;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Palavra implements Jogada {
//Mapa das definições.
 protected Map<Jogador, Definicao> definicoes;
   
   protected String palavra;

    public Palavra(String palavra) {
        this.palavra = palavra;
        // Jogador does not override equals or hashCode, so keys match by object: the same object
        // replaces its entry, but another object with the same name adds a new one.
        this.definicoes = new HashMap<Jogador, Definicao>();
    }
    
    /**
     * Leaves the map null, so the map methods need the other constructor.
     */
    public Palavra() {
       
    }
    // Metodo para recuperar a definição de um jogador
   
    public Definicao getDefinicao(Jogador jogador) {
        return definicoes.get(jogador);
    }
    // Atualiza o mapa definições
    public void putDefinicao(Definicao definicao) {
        this.definicoes.put(definicao.getJogadorRedator(), definicao);
    }

    public void removeDefinicao(Definicao descricao) {
        this.definicoes.remove(descricao.getJogadorRedator());
    }

    public String getPalavra() {
        return palavra;
    }

    public void setPalavra(String palavra) {
        this.palavra = palavra;
    }
    
    public void setDefinicao(String definicao, Jogador jogador){
        Definicao d = new Definicao(definicao, jogador);
        // The leader's entry is the one flagged correct.
        if(d.getJogadorRedator().getEhLider()){
            d.setDefinicaoCorreta(true);
        }
        this.putDefinicao(d);
    }
    
    public ArrayList<Definicao> getListaDefinicoes(){
        // A new list, in HashMap order rather than the order of entry.
        return new ArrayList<Definicao>(definicoes.values());
    }

    // Registra o voto proferido por um jogador.
    public void recebeVoto(String definicao) {
        // Matches on exact text, and every definition with that text is scored. For example, a
        // vote for the leader's text takes the leader from 2 to 1, while a vote for another text
        // raises its writer by one.
        for (Definicao d : getListaDefinicoes()) {
            if (d.getDefinicao().equals(definicao)) {
                if (d.getJogadorRedator().getEhLider())
                    d.getJogadorRedator().removePontuacao();
                else
                    d.getJogadorRedator().addPontuacao(); // Atualiza a pontuação do jogador.
            }
        }
    }

    // metodo para recuperar todos os jogadores redatores de definições.
    public ArrayList<Jogador> getAllKeys(){
        // A copy of the writers.
        return new ArrayList<Jogador>(definicoes.keySet());
    }
    
    public void limparMapDefinicoes() {
        this.definicoes.clear();
    }
   
}
